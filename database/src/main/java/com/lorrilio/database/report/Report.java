package com.lorrilio.database.report;

import com.lorrilio.database.DBConnection;
import com.lorrilio.database.DataSet;
import com.lorrilio.database.ui.DBTableModel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.jfree.base.log.LogConfiguration;
import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.modules.gui.base.PreviewFrame;
import org.jfree.report.modules.gui.print.PrintUtil;
import org.jfree.report.modules.parser.base.ReportGenerator;

/**
 * Report adalah kelas yang melakukan printing laporan dengan library reporting jfreereport
 */
public class Report
{
	public static final int CLASS_URL = 1;
	public static final int REPORT_DIRECTORY = 2;
	public static final int WORKING_DIRECTORY = 3;
	
	/**
	 * The lookup mode is shared by every Report in the process. It starts at WORKING_DIRECTORY, so
	 * getURL resolves names against the current directory until an initReport overload switches
	 * it.
	 */
	public static int baseMode = WORKING_DIRECTORY;
	public static Class baseClass;
	public static String baseDir;
	
	static 
	{
		LogConfiguration.setLogLevel("WARN");
	}
	
	/**
	 * Passing null leaves baseMode as it was, so a second call with null does not reset a mode set
	 * by an earlier call. Boot runs on every overload, so any one of them can be called first.
	 */
	public static void initReport(Class classBase)
	{
		baseClass = classBase;
		if (baseClass != null)
		{
			baseMode = CLASS_URL;
		}
		JFreeReportBoot.getInstance().start();
	}
	
	/**
	 * baseMode is only set when directoryBase is non-null, and it stays so even if the directory
	 * does not exist. The missing directory only shows up later as a missing file in getURL.
	 */
	public static void initReport(String directoryBase)
	{
		baseDir = directoryBase;
		if (baseDir != null)
		{
			baseMode = REPORT_DIRECTORY;
		}
		JFreeReportBoot.getInstance().start();
	}
	
	public static void initReport()
	{
		JFreeReportBoot.getInstance().start();
	}
	
	/**
	 * Resolves a report definition file according to the current baseMode. Every failure comes out
	 * as a ReportException carrying the path that was tried.
	 */
	public static URL getURL(String fileName)
	throws ReportException
	{
		URL url;
		
		switch(baseMode)
		{
			case CLASS_URL:
				// The lookup follows Class.getResource rules, so a name without a leading slash is
				// taken relative to baseClass's package.
				url = baseClass.getResource(fileName);
				if (url == null)
				{
					String msg =
					"Report URL is not found:\n" +
					"Base Class  : " + baseClass.getName() + "\n" +
					"Report File : " + fileName;
					throw new ReportException(msg);
				}
				break;
			
			case REPORT_DIRECTORY:
				File f = null;
				try
				{
					// The name is joined with "/" and no normalisation, so a base of "rep" and a
					// name of "a.xml" gives "rep/a.xml".
					f = new File(baseDir + "/" + fileName);
					if (!f.exists())
					{
						// This empty exception only moves control into the catch below, which
						// rebuilds it with the absolute path.
						throw new ReportException();
					}
					url = f.toURL();
				}
				catch(Exception ex)
				{
					String msg =
					"Report file is not found:\n" +	f.getAbsolutePath();
					throw new ReportException(msg);
				}
				break;
			
			case WORKING_DIRECTORY:
				f = null;
				try
				{
					f = new File(fileName);
					if (!f.exists())
					{
						throw new ReportException();
					}
					url = f.toURL();
				}
				catch(Exception ex)
				{
					String msg =
					"Report file is not found:\n" +	f.getAbsolutePath();
					throw new ReportException(msg);
				}
				break;
			
			default:
				String msg = "Invalid file report mode (" + baseMode + ").";
				throw new ReportException(msg);
		}
		
		return url;
	}
	
	private JFreeReport report;
	
	/**
	 * Parsing happens once here. Any parse failure, including an unreadable URL, is wrapped as
	 * "Invalid report format".
	 */
	public Report(URL reportFile)
	throws ReportException
	{
		try
		{
			report = ReportGenerator.getInstance().parseReport(reportFile);
		}
		catch(Exception e)
		{
			throw new ReportException("Invalid report format", e);
		}
	}
	
	public Report(String reportFile)
	throws ReportException
	{
		this(getURL(reportFile));
	}
	
	/**
	 * Mengisi report dari data yang telah disiapkan dalam objek TableModel.
	 * @param model TabeModel tempat data disiapkan.
	 */
	public void fillReport(TableModel model)
	{
		report.setData(model);
	}
	
	/**
	 * Mengisi report dari data yang telah tersimpan dalam objek DataSet.
	 * @param content Objek DataSet tempat data tersimpan.
	 */
	public void fillReport(DataSet content)
	{
		// DBTableModel is given null as its first argument in all the DataSet and query fillers.
		report.setData(new DBTableModel(null, content));
	}
	
	/**
	 * Mengisi report dari hasil eksekusi query select yang disiapkan.
	 * Report akan diisi dengan menjalankan query pada koneksi aktif dan mengisi
	 * report dengan hasil query tersebut.
	 * @param query Query yang akan dieksekusi.
	 */
	public void fillReport(String query)
	{
		// Uses whatever connection is active when this is called, so the query runs immediately
		// and its result set is fixed into the report at this point.
		DBConnection conn = DBConnection.getActiveConnection();
		report.setData(new DBTableModel(null, conn.selectDataSet(query)));
	}
	
	/**
	 * Mengisi report dari hasil eksekusi query select yang disiapkan.
	 * Report akan diisi dengan menjalankan query pada koneksi aktif dan mengisi
	 * report dengan hasil query tersebut.
	 * @param query Query yang akan dieksekusi.
	 * @param conditions Array kondisi yang diinject pada query.
	 */
	public void fillReport(String query, Object[] conditions)
	{
		DBConnection conn = DBConnection.getActiveConnection();
		report.setData(new DBTableModel(null, conn.selectDataSet(query, conditions)));
	}
	
	/**
	 * Mengeprint langsung report ke printer default.
	 * @param showPrinterDialog Menentukan apakah akan menampilkan dialog pilih
	 * printer. Jika false, report akan langsung dikirim ke printer default sistem.
	 * @throws ReportException
	 */
	public void printReportDirectly(boolean showPrinterDialog)
	throws ReportException
	{
		try
		{
			// Either branch may block while the print job is prepared. Any failure from the print
			// library is wrapped as a ReportException.
			if (showPrinterDialog)
			{
				PrintUtil.print(report);
			}
			else
			{
				PrintUtil.printDirectly(report);
			}
		}
		catch(Exception ex)
		{
			throw new ReportException("Failed to print report directly", ex);
		}
	}
	
	/**
	 * Melakukan rendering untuk peview report dan menampilkannya ke layar.
	 * @param title Judul window preview report.
	 * @throws ReportException
	 */
	public void showReport(String title)
	throws ReportException
	{
		PreviewFrame preview = generateReport(title);
		preview.setVisible(true);
	}
	
	/**
	 * Melakukan rendering untuk peview report dan menampilkannya ke layar.
	 * @param title Judul window preview report.
	 * @param icon Icon tampilan window preview report.
	 * @throws ReportException
	 */
	public void showReport(String title, Image icon)
	throws ReportException
	{
		PreviewFrame preview = generateReport(title);
		preview.setIconImage(icon);
		preview.setVisible(true);
	}
	
	/**
	 * Melakukan rendering untuk peview report dan menampilkannya ke layar.
	 * @param title Judul window preview report.
	 * @param icon Icon tampilan window preview report.
	 * @throws ReportException
	 */
	public void showReport(String title, Icon icon)
	throws ReportException
	{
		Image image = null;
		
		// A null icon gives a null image, which is passed on to setIconImage.
		if (icon != null)
		{
			if (icon instanceof ImageIcon)
			{
				image = ((ImageIcon) icon).getImage();
			}
			else
			{
				// Icons that are not ImageIcon are painted once into an ARGB buffer at their own
				// size. A zero width or height makes BufferedImage throw.
				image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
				Graphics g = image.getGraphics();
				icon.paintIcon(null, g, 0, 0);
				g.dispose();
			}
		}
		
		showReport(title, image);
	}
	
	/**
	 * Melakukan rendering data report menjadi objek frame preview.
	 * Biasanya digunakan untuk dengan sengaja membuka preview dan menunda
	 * tampilannya sampai saat tertentu.
	 * @param title Judul window preview report.
	 * @return Objek frame hasil rendering dari report.
	 * @throws ReportException
	 */
	public PreviewFrame generateReport(String title)
	throws ReportException
	{
		try
		{
			// The frame is built but not shown. pack and centring run before maximizing, so the
			// frame has a sensible restored size and position.
			PreviewFrame preview = new PreviewFrame(report);
			preview.setTitle(title);
			preview.pack();
			preview.setLocationRelativeTo(null);
			preview.setExtendedState(JFrame.MAXIMIZED_BOTH);
			return preview;
		}
		catch(Exception e)
		{
			throw new ReportException("Failed to generate report", e);
		}
	}
	
	public JFreeReport getReport()
	{
		return report;
	}
	
	public void setReport(JFreeReport report)
	{
		this.report = report;
	}
	
	public void setProperty(String key, Object value)
	{
		report.setProperty(key, value);
	}
	
	public Object getProperty(String key)
	{
		return report.getProperty(key);
	}
}
