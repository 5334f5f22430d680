// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.async.ImageUtilsAsyncCallbacks;

import java.io.ByteArrayOutputStream;

/**
 * Conversions between bitmaps, raw images and JPEG.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The color space of an engine image code: 0 is Y8, 2 and 3 are RGB24; the other layouts have no
     * ColorSpace here.
     */
    public static ColorSpace getColorSpace(int code) {
        switch (code) {
            case 0:
                return ColorSpace.Y8;
            case 2:
            case 3:
                return ColorSpace.RGB24;
            default:
                throw new IllegalArgumentException("Unsupported color space code " + code);
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at the given quality (0-100) and decodes it again.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        byte[] jpeg = toJpeg(bitmap, quality);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Scales the bitmap down so that its longer side is at most maxSize pixels, keeping its
     * proportions; a smaller bitmap is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Encodes a raw buffer as JPEG; quality is 0-100.
     */
    public static byte[] convertRAWToJPEG(ColorSpace colorSpace, int width, int height, int stride,
                                          int resolution, byte[] buffer, float quality) {
        return toJpeg(rawToBitmap(colorSpace, width, height, stride, buffer), Math.round(quality));
    }

    /**
     * WSQ compression of fingerprint images is done by the vendor's native codec, which this
     * stand-in does not have.
     */
    public static IImage toWSQ(IImage image, float compressionRatio, int scannerBlack, byte scannerWhite) {
        throw new UnsupportedOperationException("WSQ compression needs the vendor's native codec");
    }

    public static Bitmap toBitmap(IImage image) {
        return rawToBitmap(image.getColorSpace(), image.getWidth(), image.getHeight(), image.getStride(),
                image.getBuffer());
    }

    /**
     * Cuts out the area of the given height and width whose top left corner is at (x, y); the part
     * outside the image is left out.
     */
    public static DocumentImage doCrop(DocumentImage image, double x, double y, double height, double width) {
        int left = clamp((int) Math.round(x), image.getWidth());
        int top = clamp((int) Math.round(y), image.getHeight());
        int right = clamp((int) Math.round(x + width), image.getWidth());
        int bottom = clamp((int) Math.round(y + height), image.getHeight());
        int cropWidth = Math.max(0, right - left);
        int cropHeight = Math.max(0, bottom - top);
        int bytesPerPixel = image.getColorSpace().getBytesPerPixel();
        int stride = cropWidth * bytesPerPixel;
        byte[] buffer = new byte[stride * cropHeight];
        for (int row = 0; row < cropHeight; row++) {
            System.arraycopy(image.getBuffer(), (top + row) * image.getStride() + left * bytesPerPixel,
                    buffer, row * stride, stride);
        }
        return new DocumentImage(image.getColorSpace(), cropWidth, cropHeight, stride, image.getResolution(), buffer);
    }

    /**
     * Converts the bitmap to a grey (Y800) image; the result or the failure is reported before
     * this returns.
     */
    public static void bitmapToMorphoImageY800(Context context, Bitmap bitmap,
                                               ImageUtilsAsyncCallbacks<MorphoImage> callbacks) {
        callbacks.onPreExecute();
        MorphoImage image;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] grey = new byte[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                grey[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
            }
            image = new MorphoImage(ColorSpace.Y8, width, height, width, 0, grey);
        } catch (RuntimeException e) {
            callbacks.onError(e);
            return;
        }
        callbacks.onSuccess(image);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static Bitmap rawToBitmap(ColorSpace colorSpace, int width, int height, int stride, byte[] buffer) {
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int offset = row * stride + column * colorSpace.getBytesPerPixel();
                int r = buffer[offset] & 0xff;
                int g = r;
                int b = r;
                if (colorSpace == ColorSpace.RGB24) {
                    g = buffer[offset + 1] & 0xff;
                    b = buffer[offset + 2] & 0xff;
                }
                pixels[row * width + column] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
