/*
 * Stand-in for the camera sensor's still output (camera2 JPEG). Robolectric's camera shadows
 * accept a capture request but deliver no image, and their ImageReader images carry no planes.
 * Handed to a test with @Config(shadows = {StillImageSensor.Session.class,
 * StillImageSensor.Image.class}): a capture request queues one image on each ImageReader surface
 * it targets, and that image's single plane holds the bytes in StillImageSensor.jpeg.
 */
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowImageReader;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

public final class StillImageSensor {

    /** The JPEG the next still capture delivers; null gives an 8x6 red picture. */
    public static byte[] jpeg;

    /**
     * Every capture gets these same bytes, whatever size or quality its request asks for, while a
     * real camera's JPEG shows the scene as the request sets it.
     */
    public static byte[] picture() {
        if (jpeg == null) {
            Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg = out.toByteArray();
        }
        return jpeg;
    }

    @Implements(CameraCaptureSessionImpl.class)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            for (Surface target : request.getTargets()) {
                // An ImageReader's surface queues one image when a frame is posted to it.
                Canvas canvas = target.lockCanvas(null);
                target.unlockCanvasAndPost(canvas);
            }
            return super.capture(request, callback, handler);
        }
    }

    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Image extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Object image;

        /**
         * numPlanes and readerFormat are ignored, so every image gets one plane of JPEG bytes,
         * where a real YUV_420_888 reader's image has three planes of pixel data.
         */
        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws Exception {
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // SurfacePlane(image, rowStride, pixelStride, buffer); the declared order of constructors
            // is not fixed (the instrumented class has more than one), so it is picked by its arity.
            Constructor<?> constructor = null;
            for (Constructor<?> c : planeClass.getDeclaredConstructors()) {
                if (c.getParameterCount() == 4) constructor = c;
            }
            constructor.setAccessible(true);
            Object planes = Array.newInstance(planeClass, 1);
            Array.set(planes, 0, constructor.newInstance(image, 0, 0, ByteBuffer.wrap(picture())));
            return planes;
        }
    }
}
