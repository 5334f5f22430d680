// Stand-in for the image conversion library's image type (vendor library, not served).
package morpho.rt.imageconvert;

/**
 * A raw image: its pixels in the buffer, laid out by the color space, rows of stride bytes.
 */
public class Image {
    private final ColorSpace colorSpace;
    private final int width;
    private final int height;
    private final int resolution;
    private final int stride;
    private byte[] buffer;

    public Image(ColorSpace colorSpace, int width, int height, int resolution, int stride) {
        this.colorSpace = colorSpace;
        this.width = width;
        this.height = height;
        this.resolution = resolution;
        this.stride = stride;
    }

    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getResolution() {
        return resolution;
    }

    public int getStride() {
        return stride;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }
}
