/*
 * Copies a YUV_420_888 Image into a caller-supplied NV21 array, plane by plane, through one
 * stride-aware copier.
 */
package com.pelvaren.camera.convert;

import android.media.Image;

import java.nio.ByteBuffer;

public final class Yuv420ConvertUtils {

    private Yuv420ConvertUtils() {
    }

    /**
     * Packs a YUV_420_888 image into out as NV21: the full Y plane, then V and U interleaved at
     * quarter resolution. Row and pixel strides are honoured, so padded planes and planar or
     * semi-planar layouts all give the same w*h*3/2 bytes.
     */
    public static void imageToByteArray(Image image, byte[] out) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        // For a 640x480 image the Y plane fills bytes 0..307199, so chroma starts at pos 307200.
        int pos = copyPlane(planes[0], width, height, out, 0, 1);
        // NV21 puts V first: V at even offsets, U at odd.
        copyPlane(planes[2], width / 2, height / 2, out, pos, 2);
        // Each chroma plane is 320x240, written to every second byte, so V and U both end at
        // 460800 = 640*480*3/2, and out must hold at least that many bytes.
        copyPlane(planes[1], width / 2, height / 2, out, pos + 1, 2);
    }

    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStride) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        // Absolute reads taken from the buffer's current position leave that position unchanged.
        int start = buffer.position();
        int pos = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos] = buffer.get(start + row * rowStride + col * pixelStride);
                pos += outStride;
            }
        }
        // Returns the index just past the last byte written, which gives the chroma offset.
        return pos;
    }
}
