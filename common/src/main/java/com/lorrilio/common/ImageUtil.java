package com.lorrilio.common;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

//--- Global class ---------------------------------------------------------
/**
 * Static image utilities. This class only provides static methods
 * to usefull for manipulate images and icons.
 */
public final class ImageUtil {

    //--- Static method -------------

    /**
     * Returns buffered image from resources with given class loader
     * and path. If the source image cannot be read, then a runtime
     * exception is thrown, so this case the program cannot be executed.
     * Invoke at create GUI to ensure code executed.
     *
     * <pre>CODE:
     * <code>
     *
     *                  image = ImageUtil.getImage(FormMain.class, imgPath);
     *
     * </code>
     * </pre>
     *
     * @param loader class used to load the resource.
     * @param path file path.
     *
     * @return <code>BufferedImage</code> image object.
     * @throws RuntimeException exception thrown if image cannot be read.
     */
    public static BufferedImage getImage( Class loader, String path ) {

        try {
            // Relative paths resolve against the loader's package, and a leading "/" resolves from
            // the classpath root. A missing resource gives ImageIO a null URL, which ends in
            // IllegalArgumentException rather than reaching the catch. An unrecognized format
            // yields null.
            return ImageIO.read( loader.getResource( path ) );
        } catch ( IOException ex ) {
            // Wrapped unchecked so GUI construction code needs no throws clause.
            throw new RuntimeException( ex );
        }//end try, catch
    }//end getImage(Class, String)

    /**
     * Returns buffered image from resources with given instance object
     * and path. If the source image cannot be read, then a runtime
     * exception is thrown. Note: construct this in construtor class.
     *
     * <pre>CODE:
     * <code>
     *
     *                  image = ImageUtil.getImage(this, "image/image.gif");
     *
     * </code>
     * </pre>
     *
     * @param obj instance object.
     * @param path file path.
     *
     * @return <code>BufferedImage</code> object.
     * @throws RuntimeException exception thrown if image cannot be read.
     */
    public static BufferedImage getImage( Object obj, String path ) {
        // Uses the runtime class, so relative paths resolve against a subclass's package, not this
        // caller's declaring class.
        return getImage( obj.getClass(), path );
    }//end getImage(Object, String)

    /**
     * Returns an image from given icon. When an icon created from
     * image, this method allows to convert back into image. So
     * when the image API is used, performs the modification of
     * images.
     *
     * <pre>CODE:
     * <code>
     *
     *          logo.setIcon(new ImageIcon(image));
     *
     *          ...
     *          logo.setIcon(new ImageIcon(
     *                  ColorFilter.getColorizeIcon(
     *
     *                  ImageUtil.getImage(logo.getIcon()),
     *                                  Color.ORANGE)));
     *
     * </code>
     * </pre>
     *
     * @param icon icon object.
     *
     * @return <code>Image</code> object.
     *
     */
    public static Image getImage( Icon icon ) {

        if ( icon == null ) {
            return null;
        } else if ( icon instanceof ImageIcon ) {
            // The icon's backing image is returned as is, so no copy is drawn.
            return ((ImageIcon) icon).getImage();
        } else {
            // Other icons are painted into a fresh ARGB image of the icon's size. A zero width or
            // height makes the BufferedImage constructor throw IllegalArgumentException.
            BufferedImage image = new BufferedImage( icon.getIconWidth(),
                                                     icon.getIconHeight(),
                                                     BufferedImage.TYPE_INT_ARGB );
            Graphics2D g = image.createGraphics();
            // No component is passed, so the icon paints without one.
            icon.paintIcon( null, g, 0, 0 );
            g.dispose();

            return image;
        }//end if, else
    }//end getImage(Icon)

    /**
     * Returns buffered icon from resources with given class loader
     * and path. If the source image is not found, then icon that
     * returned when action peformed is empty.
     *
     * <pre>CODE:
     * <code>
     *
     *                  iconSave = ImageUtil.getIcon(FormMain.class, savePath);
     *                  iconOpen = ImageUtil.getIcon(FormMain.class, openPath);
     *                  iconClose = ImageUtil.getIcon(FormMain.class, closePath);
     *
     * </code>
     * </pre>
     *
     * @param loader class used to load the resource.
     * @param path file path.
     *
     * @return <code>ImageIcon</code> image object.
     */
    public static ImageIcon getIcon( Class loader, String path ) {
        return new ImageIcon( loader.getResource( path ) );
    }//end getIcon(Class, String)

    /**
     * Returns icon from resources with given instance object
     * and path. If the source image is not found, then icon that
     * returned when action peformed is empty. Note: construct this in
     * construtor class.
     *
     * <pre>CODE:
     * <code>
     *
     *                  changeIcon(ImageUtil.getIcon(this, "/image/image.gif"));
     *
     * </code>
     * </pre>
     *
     * @param obj instance object.
     * @param path file path.
     *
     * @return <code>ImageIcon</code> object.
     */
    public static ImageIcon getIcon( Object obj, String path ) {
        // Same runtime-class resolution as getImage(Object, String).
        return getIcon( obj.getClass(), path );
    }//end getIcon(Object, String)

    /**
     * Returns an icon from given image source, or <code>null</code>
     * if the image is <code>null</code>.
     *
     * <pre>CODE:
     * <code>
     *
     *                  image = ImageUtil.getIcon(image).getImage();
     *
     * </code>
     * </pre>
     *
     * @param image <code>Image</code> object.
     * @return <code>ImageIcon</code> object.
     */
    public static ImageIcon getIcon( Image image ) {
        // Null passes through as null instead of building an empty icon.
        return (image == null) ? null : new ImageIcon( image );
    }//end getIcon(Image)

    /**
     * Proporsional resize images for maximal range of image apropiate.
     * The image is scaled down, keeping its aspect ratio, so it fits
     * in the given width and height. If the image already fits, the
     * origin object from param is returned; otherwise a new object.
     *
     * <pre>CODE:
     * <code>
     *
     *                  ImageUtil.resizeProportional(image, 50, 50);
     *
     * </code>
     * </pre>
     *
     * @param src <code>BufferedImage</code> image object.
     * @param maxWidth
     * @param maxHeight
     * 
     * @return <code>BufferedImage</code> resized image object.
     */
    public static BufferedImage resizeProportional( BufferedImage src,
                                                    int maxWidth, int maxHeight ) {

        int originalWidth = src.getWidth();
        int originalHeight = src.getHeight();

        // The same object is returned, not a copy, so callers must not assume they can modify the
        // result freely.
        if ( originalWidth <= maxWidth && originalHeight <= maxHeight ) {
            return src;
        }//end if

        int newWidth = 0;
        int newHeight = 0;
        double scale;

        // The longer side is pinned to its maximum first. Example: 400x200 into 100x100 gives
        // width 100 and scale 0.5, so height 50.
        if ( originalWidth > originalHeight ) {
            // Landscape
            newWidth = maxWidth;
            scale = ((double) originalHeight) / ((double) originalWidth);
            newHeight = (int) (newWidth * scale);
        } else {// <= for square
            // Portrait
            newHeight = maxHeight;
            scale = ((double) originalWidth) / ((double) originalHeight);
            newWidth = (int) (newHeight * scale);
        }//end if, else

        // A second pass is needed when the box is flatter or narrower than the image. Example:
        // 400x200 into 100x20 first gives 100x50. Then the height is pinned to 20, and the width
        // becomes (int)(20*2.0) = 40.
        if ( newWidth > maxWidth ) {
            // Image still too large -- recaculate
            newWidth = maxWidth;
            scale = ((double) originalHeight) / ((double) originalWidth);
            newHeight = (int) (newWidth * scale);
        } else if ( newHeight > maxHeight ) {
            // Image is still too large
            newHeight = maxHeight;
            scale = ((double) originalWidth) / ((double) originalHeight);
            newWidth = (int) (newHeight * scale);
        }//end if, else if

        // Force to at least one pixel
        newWidth = Math.max( 1, newWidth );
        newHeight = Math.max( 1, newHeight );

        // The transparency constant is passed as the image type. OPAQUE, BITMASK and TRANSLUCENT
        // (1, 2, 3) coincide with TYPE_INT_RGB, TYPE_INT_ARGB and TYPE_INT_ARGB_PRE.
        int transparency = src.getColorModel().getTransparency();

        BufferedImage image = new BufferedImage( newWidth, newHeight, transparency );
        Graphics2D g = image.createGraphics();
        // Bilinear interpolation smooths the downscale compared with the default
        // nearest-neighbour.
        g.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
        // The whole source rectangle is mapped onto the whole destination, so the scaling happens
        // in this single draw.
        g.drawImage( src, 0, 0, newWidth, newHeight,
                     0, 0, originalWidth, originalHeight, null );
        g.dispose();

        return image;
    }//end resizeProportional(BufferedImage, int, int)

    //--- Konstruktor ---------------

    /**
     * Private constructor for the ImageUtil class.  Because static methods
     * only are supported, no other instance may be created.
     */
    private ImageUtil() {
    }
}
