package com.lorrilio.common;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/*摘要
FileFilter 的一个包装扩展，添加了描述(description)功能.
*/

public class TFileFilter extends FileFilter implements java.io.FileFilter {
	/**
	 * Holds lower-cased extensions, matched against the lower-cased file name, so case is ignored.
	 * The class implements both FileFilter types so one accept(File) serves JFileChooser and
	 * java.io file listings.
	 */
	private ArrayList filters;
	private boolean showDirectory = true;
	private String description;
	private String fullDescription;
	private boolean showExtensionsInDescription = true;
	
	/*
	创建一个不含任何扩展的过滤器.

	例如 ,如果添加了txt扩展，便有一个与"*.txt"同等的描述(除非描述被设置) .您可以调用setShowExtensionInDescription(boolean)来定制这个描述.
	之后便可以通过getExtensions方法返回包含相应扩展的字符串数组
	*/
	public TFileFilter() {
		filters = new ArrayList();
	}
	
	/*
	使用指定单个扩展来创建一个。扩展规则与可以我们使用addExtension(String)方法添加相应可用的扩展名称一样. 例如,要想过滤所有的普通文本文件(后缀名为.txt)
	，那么开始构造时应调用addExtension("txt").
	
	@param extension 接受的文件的扩展。
	*/
	public TFileFilter(String extension) {
		this(extension, (String)null);
	}
	
	/*
	使用指定单个扩展来创建一个。扩展规则与可以我们使用addExtension(String)方法添加相应可用的扩展名称一样。描述将被使用在JFileChooser的FileFilter列表的文件类型中.
	
	@param extension 接受的文件的扩展或null，表示没有.
	@param description 此过滤的描述 或null，表示默认描述.
	*/
	public TFileFilter(String extension, String description) {
		filters = new ArrayList();
		if(extension!=null) addExtension(extension);
		if(description!=null) setDescription(description);
	}

	/*
	使用指定单个扩展来创建一个。扩展规则与可以我们使用addExtension(String)方法添加相应可用的扩展名称一样.
	
	@param extension 接受的文件的扩展或null，表示没有.
	
	@param showDirectory true如果显示目录，否则为false.
	*/
	public TFileFilter(String extension, boolean showDirectory) {
		this(extension, (String)null);
		this.showDirectory = showDirectory;
	}
	
	/*
	使用指定多个扩展来创建一个。扩展规则与可以我们使用addExtension(String)方法添加相应可用的扩展名称一样。描述将被使用在JFileChooser的FileFilter列表的文件类型中.
	
	@param extensions 接受文件的扩展.
	@param description 此过滤器的描述或null，表示默认描述.
	*/
	public TFileFilter(String[] extensions, String description) {
		// extensions must not be null nor hold null entries, unlike setExtensions, which accepts a
		// null array.
		filters = new ArrayList();
		for(int i=0; i<extensions.length; i++) {
			addExtension(extensions[i]);
		}
		if(description!=null)
			setDescription(description);
	}

	
	/*
	使用指定多个扩展来创建一个。扩展规则与可以我们使用addExtension(String)方法添加相应可用的扩展名称一样.
	
	@param extensions 接受文件的扩展.
	*/
	public TFileFilter(String[] extensions) {
		this(extensions, (String)null);
	}

	/*
	使用指定多个扩展来创建一个。扩展规则与可以我们使用addExtension(String)方法添加相应可用的扩展名称一样.
	
	@param extensions 接受文件的扩展.
	
	@param showDirectory true如果显示目录，否则为false.
	*/
	public TFileFilter(String[] extensions, boolean showDirectory) {
		this(extensions, (String)null);
		this.showDirectory = showDirectory;
	}


	/*
	为合适的已过滤的文件返回true ，否则为false.

	@param f 要检测的正在被过滤的文件.
	@return true 如果接受文件, false 如果不接受.
	*/
	public boolean accept(File f) {
		if(f != null) {
			// Directories skip the extension list and depend only on showDirectory. With no
			// extensions, no plain file is accepted, and a null file is rejected.
			if(f.isDirectory()) return showDirectory;
			String name = f.getName().toLowerCase();
			String s = null;
			int size = filters.size();
			for(int ix = 0; ix<size; ix++) {
				s = (String)filters.get(ix);
				// The extension must follow a dot, as "*.txt" in the description says.
				if(name.endsWith("." + s)) return true;
			}
		}
		return false;
	}
	
	public String[] getExtensions() {
		// Returns a new array, so changing it does not alter the filter.
		return (String[])filters.toArray(new String[0]);
	}

	/*
	通过类型设置接受的文件的扩展名.

	并重置生成的完整描述
	*/
	public void setExtensions(String[] extensions) {
		filters.clear();
		if(extensions!=null)
			for(int i=0; i<extensions.length; i++)
				filters.add(extensions[i].toLowerCase());
		fullDescription = null;
	}	
	
	/*
	添加一个通过类型过滤的文件的扩展

	并重置生成的完整描述
	*/
	public void addExtension(String extension) {
		filters.add(extension.toLowerCase());
		fullDescription = null;
	}

	/*
	返回此文件过滤器的描述.
	
	@see FileFilter#getDescription()
	*/
	public String getDescription() {
		// Built lazily and cached; every setter that affects the text resets it to null.
		// Description "Text" with txt and log gives "Text (*.txt, *.log)". With the list hidden
		// and no description the result is null.
		if(fullDescription == null) {
			String extensionList = null;
			if(showExtensionsInDescription) {
				extensionList = "";
				int size = filters.size();
				for(int ix = 0; ix<size; ix++) {
					extensionList += "*."+filters.get(ix);
					if(ix<(size-1))
						extensionList += ", ";
				}
			}
			if(description!=null
			&&extensionList!=null) {
				fullDescription = description +" ("+extensionList+")";
			}
			else {
				if(description!=null)
					fullDescription = description;
				if(extensionList!=null)
					fullDescription = extensionList;
			}
		}
		return fullDescription;
	}

	/*
	设置此描述过滤器的描述. 例如，要构造适用于文本文件的一个过滤器，您应调用setDescription("文本文件");作为一个例子
	*/
	public void setDescription(String description) {
		this.description = description;
		fullDescription = null;
	}

	/*
	决定描述中是否附加扩展列表.
	*/
	public void setShowExtensionInDescription(boolean b) {
		showExtensionsInDescription = b;
		fullDescription = null;
	}

	/*
	返回要显示扩展列表的标志.
	
	@return true如果列表显示，否则为false.
	*/
	public boolean isShowExtensionInDescription() {
		return showExtensionsInDescription;
	}

	/*
	返回要包含目录的标志.
	
	@return true如果显示目录，否则为 false.
	*/
	public boolean isShowDirectory() {
		return showDirectory;
	}

	/*
	决定目录在过滤项列表中是否显示
	@param showDirectory true如果应该显示目录，否则为false.
	*/
	public void setShowDirectory(boolean showDirectory) {
		this.showDirectory = showDirectory;
	}
}
