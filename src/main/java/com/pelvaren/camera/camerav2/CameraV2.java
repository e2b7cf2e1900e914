/*
 * Runs an Android Camera2 camera behind a TextureView. selectCamera picks a device by lens facing
 * and sizes its streams, and openCamera creates a YUV reader for preview frames and a JPEG reader
 * for stills before opening the device. The device's onOpened then starts a preview session, whose
 * onConfigured sends the repeating request. Device callbacks, session callbacks and both reader
 * listeners run on backgroundHandler, and previewLock keeps frame and still reading from
 * overlapping with releaseCamera closing the readers. A single-permit semaphore is held from
 * openCamera until the open settles and for all of releaseCamera. switchMode closes the current
 * session and builds either the preview session or a recording session that feeds the media
 * recorder's surface.
 */
package com.pelvaren.camera.camerav2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.pelvaren.camera.CameraConfig;
import com.pelvaren.camera.SimpleLog;
import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.convert.Yuv420ConvertUtils;
import com.pelvaren.camera.enums.CameraFacing;
import com.pelvaren.camera.utils.CameraOrientationUtils;
import com.pelvaren.camera.utils.CameraUtils;
import com.pelvaren.camera.utils.PreviewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 适用版本：5.0 及以上，相机初始化及打开监听，Session的创建及打开监听
 */
@RequiresApi(21)
public class CameraV2 extends CameraV2Base {

    public static final String TAG = "CameraV2";

    /**
     * Kept so releaseCamera can disable the listener; a new one is made on each openCamera and it
     * is cleared on release.
     */
    public OnPreviewImageAvailableListenerImpl previewListener;

    /**
     * One permit: openCamera takes it before opening the device and a device callback gives it
     * back, while releaseCamera holds it for its whole run, so an open waits up to 2.5 seconds for
     * a running release.
     */
    public final Semaphore cameraSemaphore = new Semaphore(1);//CAMERA 线程锁

    /**
     * previewView must be a TextureView, since openCamera refuses any other view and both session
     * builders cast to it.
     */
    public CameraV2(Context context, @NonNull View previewView,
                    @Nullable CameraConfig config) {
        super(context, previewView, config);
    }

    /**
     * Returns true once the open request is submitted; the device is stored and the preview
     * session started later, in onOpened on backgroundHandler. Both readers are created before the
     * device opens because startPreviewSession, run from onOpened, stops when previewImageReader
     * is null and may add the still reader's surface to the session.
     */
    @Override
    @RequiresPermission(allOf = "android.permission.CAMERA")
    public boolean openCamera() {
        SimpleLog.log(TAG + " openCamera", DEBUG);
        if (!(getPreviewView() instanceof TextureView)) {
            SimpleLog.log(TAG + " openCamera failed, error previewView", DEBUG);
            return false;
        }
        //选择相机
        cameraId = selectCamera(cameraFacing);
        if (TextUtils.isEmpty(cameraId)) {
            SimpleLog.log(TAG + " openCamera failed, Could not find requested camera.", DEBUG);
            return false;
        }
        try {
            prepareCamera();
            //锁定相机
            if (!cameraSemaphore.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return false;
            }
            //预览回调
            previewImageReader = ImageReader.newInstance(getPreviewSize().getWidth(), getPreviewSize().getHeight(), ImageFormat.YUV_420_888, 2);
            previewListener = new OnPreviewImageAvailableListenerImpl();
            previewImageReader.setOnImageAvailableListener(previewListener, backgroundHandler);

            // 拍照
            stillImageReader = ImageReader.newInstance(getStillSize().getWidth(), getStillSize().getHeight(), ImageFormat.JPEG, 2);
            stillImageReader.setOnImageAvailableListener(reader -> onStillImageAvailable(reader), backgroundHandler);
            //打开相机
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                // Set once onOpened has given back the permit, so a later onDisconnected or
                // onError does not give it back a second time.
                boolean permitReturned;

                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    SimpleLog.log(TAG + " openCamera onOpened", DEBUG);
                    // The permit taken in openCamera is given back by whichever of onOpened,
                    // onDisconnected or onError arrives first, so releaseCamera can block on
                    // acquire until the open attempt has settled. onOpened gives it back last, so
                    // a release waiting for it finds the stored device and closes it.
                    cameraDevice = camera;
                    cameraOpened = true;

                    if (interfaceCallback != null) {
                        interfaceCallback.onCameraOpened();
                    }
                    startPreviewSession();
                    permitReturned = true;
                    cameraSemaphore.release();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    SimpleLog.log(TAG + " openCamera onDisconnected", DEBUG);
                    if (!permitReturned) {
                        cameraSemaphore.release();
                    }
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    SimpleLog.log(TAG + " openCamera onError " + error, DEBUG);
                    if (!permitReturned) {
                        cameraSemaphore.release();
                    }
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onClosed(@NonNull CameraDevice camera) {
                    super.onClosed(camera);
                    SimpleLog.log(TAG + " openCamera onClosed", DEBUG);
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            SimpleLog.log(TAG + " openCamera fail " + e.getMessage(), DEBUG);
            // Only openCamera throws this, after the permit was taken; no callback will return it.
            cameraSemaphore.release();
            return false;
        } catch (InterruptedException e) {
            SimpleLog.log(TAG + " openCamera fail " + e.getMessage(), DEBUG);
            return false;
        }
        return true;
    }


    /**
     * 选择照相机
     */
    public final String selectCamera(CameraFacing wantedFacing) {
        // Takes the first camera whose lens facing equals the wanted one, or that reports no
        // facing at all, and caches its flash, autofocus, FPS ranges, zoom, active array, sensor
        // orientation and three stream sizes in fields. cameraManager is set here and is what
        // openCamera later opens the device with. The result is the cameraId field, so when no
        // camera matches, the value it held before the call is returned.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                int wantedLensFacing = CameraUtils.getLensFacing(wantedFacing);
                if (facing == null || facing == wantedLensFacing) {
                    cameraId = id;
                    cameraCharacteristics = characteristics;
                    Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    flashAvailable = available != null && available;
                    int[] afAvailable = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                    // More than one AF mode is needed: a camera listing a single mode gives a
                    // length of 1 and counts as having no autofocus.
                    autoFocusAvailable = afAvailable != null && afAvailable.length > 1;
                    fpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                    activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    // displayOrientation combines the wanted facing, the rotation field and the
                    // sensor angle; handleStillImage passes its degrees along with each picture.
                    displayOrientation = CameraOrientationUtils.calculateOrientation(wantedFacing, rotation, sensorOrientation);
                    StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (streamConfigurationMap != null) {
                        // 预览显示的大小
                        List<Size> surfaceTextureSize = Arrays.asList(streamConfigurationMap.getOutputSizes(SurfaceTexture.class));
                        // All three sizes are chosen against the same previewWidth and
                        // previewHeight, passed both as target and as bound, so still and video
                        // sizes follow the requested preview size rather than sizes of their own.
                        Size previewSize = PreviewUtils.chooseOptimalSize(surfaceTextureSize,
                                previewWidth, previewHeight, previewWidth, previewHeight);
                        setPreviewSize(previewSize.getWidth(), previewSize.getHeight());

                        // 拍照的大小
                        List<Size> imagereaderSize = Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG));
                        Size stillSize = PreviewUtils.chooseOptimalSize(imagereaderSize, previewWidth,
                                previewHeight, previewWidth, previewHeight);
                        setStillSize(stillSize.getWidth(), stillSize.getHeight());

                        // 视频录制的大小
                        List<Size> mediaRecorderSize = Arrays.asList(streamConfigurationMap.getOutputSizes(MediaRecorder.class));
                        Size videoSize = PreviewUtils.chooseOptimalSize(mediaRecorderSize, previewWidth,
                                previewHeight, previewWidth, previewHeight);
                        setVideoSize(videoSize.getWidth(), videoSize.getHeight());
                    }
                    // Stops at the first match, so with two cameras of the wanted facing the one
                    // listed first by the camera service wins.
                    break;
                }
            }
        } catch (CameraAccessException e) {
            // Access errors and NullPointerExceptions are only logged; either way the loop stops
            // and the current cameraId is returned.
            SimpleLog.log(TAG + " 设置相机失败：" + e.getMessage(), DEBUG);
        } catch (NullPointerException e) {
            //不支持Camera2API
            SimpleLog.log(TAG + " 设备不支持Camera2", DEBUG);
        }
        return cameraId;
    }

    @Override
    public void resumePreview() {
        // Only re-sends the repeating request on the existing session; it does nothing while
        // previewing is still set or once stopCameraSession has closed the session.
        startPreviewInternal();
    }

    @Override
    public void stopPreview() {
        SimpleLog.log(TAG + " stopPreview", DEBUG);
        // previewing is cleared so resumePreview can send the request again; the session stays
        // open, so no new session has to be configured to resume.
        if (cameraOpened && captureSession != null) {
            previewing = false;
            try {
                captureSession.stopRepeating();
                // abortCaptures also discards captures already pending in the camera, so frames
                // stop promptly instead of after the pipeline drains.
                captureSession.abortCaptures();
            } catch (Exception e) {
                SimpleLog.log(TAG + " stopPreview failed, errMsg: " + e.getMessage(), DEBUG);
            }
        } else {
            SimpleLog.log(TAG + String.format(" stopPreview failed, mCaptureSession may be null, cameraOpened = %b",
                    cameraOpened), DEBUG);
        }
    }

    /**
     * 设置预览的 CaptureRequest
     */
    public void startPreviewInternal() {
        // Called from the preview session's onConfigured and from resumePreview; the guard lets it
        // act only when a configured session exists and no repeating request is running. The
        // request is built from previewRequestBuilder at call time, so flash, type and zoom set on
        // the builder beforehand are included.
        SimpleLog.log(TAG + " startPreviewInternal", DEBUG);
        if (previewRequestBuilder == null || !cameraOpened || previewing || captureSession == null) {
            return;
        }
        // The flag is set before the request is sent, so a second call returns early through the
        // guard above; it is cleared again when the request cannot be sent.
        previewing = true;
        previewRequest = previewRequestBuilder.build();
        try {
            // The field is read once into a local, so the check and the call use the same session
            // even if a session onClosed callback clears the field meanwhile.
            CameraCaptureSession captureSession = this.captureSession;
            if (captureSession == null) {
                previewRequest = null;
                previewing = false;
                return;
            }
            // captureCallback receives each preview result on backgroundHandler.
            captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
            if (interfaceCallback != null) {
                interfaceCallback.onPreviewStarted();
            }
            SimpleLog.log(TAG + " startPreviewInternal success", DEBUG);
        } catch (CameraAccessException e) {
            SimpleLog.log(TAG + " startPreviewInternal failed, errMsg: " + e.getMessage(), DEBUG);
            previewing = false;
        } catch (IllegalStateException e) {
            SimpleLog.log(TAG + " startPreviewInternal failed, errMsg: " + e.getMessage(), DEBUG);
            previewing = false;
        }
    }

    /**
     * 释放相机资源
     */
    @Override
    public void releaseCamera() {
        SimpleLog.log(TAG + " releaseCamera", DEBUG);
        // The camera type returns to SCAN, the only type in which the preview listener forwards
        // frames, so the next open starts in that mode.
        cameraType = CameraBase.CameraType.SCAN;
        try {
            // Blocks without a timeout until a pending open has settled and given its permit back.
            cameraSemaphore.acquire();
            // cameraOpened is cleared before anything is closed, so a session that finishes
            // configuring during release is closed by its onConfigured instead of being stored.
            cameraOpened = false;

            // A running recording is stopped before its session and the device are closed.
            if (videoRecord != null && videoRecord.isRecording()) {
                videoRecord.stopRecord(true);
            }
            if (previewRequestBuilder != null) {
                // Targets are removed before the surfaces are released, and the builder is dropped
                // so startPreviewInternal returns early until a new preview session builds
                // another.
                previewRequestBuilder.removeTarget(previewSurface);
                previewRequestBuilder.removeTarget(previewReaderSurface);
                previewRequestBuilder = null;
            }
            if (previewSurface!= null) {
                previewSurface.release();
                previewSurface = null;
            }
            if (previewReaderSurface != null) {
                previewReaderSurface.release();
                previewReaderSurface = null;
            }
            // The session is closed before the device; its onClosed callback then finds the field
            // already null and leaves it.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            // The readers are closed under previewLock, so a preview frame or still image being
            // read on the background handler is finished first, and a later read sees them gone.
            synchronized (previewLock) {
                if (previewImageReader != null) {
                    previewImageReader.setOnImageAvailableListener(null, null);
                    previewImageReader.close();
                    previewImageReader = null;
                }
                if (stillImageReader != null) {
                    stillImageReader.setOnImageAvailableListener(null, null);
                    stillImageReader.close();
                    stillImageReader = null;
                }
            }
            // selectCamera fetches the manager and characteristics again on the next openCamera.
            cameraManager = null;
            cameraCharacteristics = null;
            previewRequest = null;

            if (previewListener != null) {
                previewListener.setEnabled(false);
            }
            // resetPreviewState runs under the lock the frame listener holds, so it never overlaps
            // a frame being converted.
            synchronized (previewLock) {
                resetPreviewState();
            }
            previewListener = null;

            // onCameraReleased is reported only after every resource above has been dropped.
            if (interfaceCallback != null) {
                interfaceCallback.onCameraReleased();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            // The permit is given back here so the next openCamera can take it.
            cameraSemaphore.release();
        }
    }

    public final void startPreviewSession() {
        // Run from onOpened and from switchMode. It builds a preview request aimed at the
        // TextureView and the YUV reader and asks the device for a session over those surfaces,
        // plus the still reader's surface unless disabled; the request is only sent once
        // onConfigured arrives on backgroundHandler.
        SimpleLog.log(TAG + " startPreviewSession start", DEBUG);
        TextureView textureView = (TextureView) getPreviewView();
        if (!cameraOpened || textureView == null || previewImageReader == null) {
            SimpleLog.log(TAG + String.format(" startPreviewSession failed, cameraOpened = %b, mPreviewView or mPreviewImageReader may be null", cameraOpened), DEBUG);
            return;
        }
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // The texture's buffers are set to the chosen preview size, one the camera listed for
            // SurfaceTexture output, so the preview surface has a size the camera supports.
            surfaceTexture.setDefaultBufferSize(getPreviewSize().getWidth(), getPreviewSize().getHeight());

            // 预览Surface
            if (previewSurface != null) {
                previewSurface.release(); //上一个会话的预览Surface
            }
            previewSurface = new Surface(surfaceTexture);
            // 解析数据Surface，ImageReader
            previewReaderSurface = previewImageReader.getSurface();
            // A new builder is made for each session; the field is shared with
            // startPreviewInternal and releaseCamera.
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.addTarget(previewReaderSurface);
            List<Surface> outputSurfaces = new ArrayList<>();
            outputSurfaces.add(previewSurface);
            outputSurfaces.add(previewReaderSurface);
            // 拍照Surface 仅在未禁用时加入会话
            if (!stillSurfaceDisabled) {
                // The still surface is a session output but not a target of the preview request,
                // so the repeating preview does not fill the JPEG reader.
                outputSurfaces.add(stillImageReader.getSurface());
            }
            cameraDevice.createCaptureSession(outputSurfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onClosed(@NonNull CameraCaptureSession session) {
                    // Only the session this callback belongs to is cleared, so an older session
                    // closing after a newer one was stored leaves the newer one in place.
                    if (captureSession != null && captureSession.equals(session)) {
                        captureSession = null;
                    }
                }

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    SimpleLog.log(TAG + " startPreviewSession onConfigured", DEBUG);
                    // A release that ran while the session was configuring has already cleared
                    // cameraOpened, so the new session is closed rather than stored.
                    if (cameraDevice == null || !cameraOpened) {
                        session.close();
                        return;
                    }
                    captureSession = session;
                    // Flash, camera type and zoom go onto the builder before startPreviewInternal
                    // builds the request, since build copies the builder's settings at that
                    // moment.
                    configure.setFlashMode(previewRequestBuilder, flashAvailable && flashOn);
                    configure.setCameraType(previewRequestBuilder, cameraType);
                    // A zoom level of zero or less skips applyZoom and keeps the builder's default
                    // crop.
                    if (zoomLevel > 0) {
                        applyZoom(zoomLevel);
                    }
                    startPreviewInternal();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    // A failed configuration is only logged; previewing stays false and no session
                    // is stored.
                    SimpleLog.log(TAG + " startPreviewSession onConfigureFailed", DEBUG);
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startVideoSession() {
        // Builds a recording session whose request targets the TextureView and the media
        // recorder's input surface; neither reader is an output, so preview frames stop reaching
        // previewCallback while recording. The recorder must already be prepared, since
        // MediaRecorder gives out its surface only after prepare; otherwise the
        // IllegalStateException is caught and printed.
        SimpleLog.log(TAG + " startVideoSession start", DEBUG);
        TextureView textureView = (TextureView) getPreviewView();
        if (!cameraOpened || textureView == null || videoRecord == null) {
            SimpleLog.log(TAG + String.format(" startVideoSession failed, cameraOpened = %b, mPreviewView or mCameraVideoRecord may be null", cameraOpened), DEBUG);
            return;
        }
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(getPreviewSize().getWidth(), getPreviewSize().getHeight());

            // 预览Surface
            if (previewSurface != null) {
                previewSurface.release(); //上一个会话的预览Surface
            }
            previewSurface = new Surface(surfaceTexture);
            // The record template is used, and the builder stays local, captured by onConfigured
            // below.
            final CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_RECORD);
            requestBuilder.addTarget(previewSurface);
            Surface recordingSurface = videoRecord.getMediaRecorder().getSurface();

            requestBuilder.addTarget(recordingSurface);
            List<Surface> outputSurfaces = new ArrayList<>();
            outputSurfaces.add(previewSurface);
            outputSurfaces.add(recordingSurface);
            cameraDevice.createCaptureSession(outputSurfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onClosed(@NonNull CameraCaptureSession session) {
                    if (captureSession != null && captureSession.equals(session)) {
                        captureSession = null;
                    }
                }

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    SimpleLog.log(TAG + " startVideoSession onConfigured", DEBUG);
                    if (cameraDevice == null || !cameraOpened) {
                        session.close();
                        return;
                    }
                    captureSession = session;
                    configure.setFlashMode(requestBuilder, flashAvailable && flashOn);
                    configure.setCameraType(requestBuilder, cameraType);
                    try {
                        // The repeating request is sent before startRecord, so the recorder's
                        // surface is already fed when recording begins; no capture callback is
                        // attached.
                        captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
                        videoRecord.startRecord();
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    SimpleLog.log(TAG + " startVideoSession onConfigureFailed", DEBUG);
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchMode(CameraMode mode) {
        // The current session is closed and previewing cleared first, so the new session is the
        // only one and the preview session's onConfigured passes startPreviewInternal's guard.
        // Modes other than PREVIEW and VIDEO leave the camera with no session.
        stopCameraSession();
        switch (mode) {
            case PREVIEW: {
                startPreviewSession();
                break;
            }
            case VIDEO: {
                startVideoSession();
                break;
            }
            default:
                break;
        }
    }

    public void stopCameraSession() {
        // previewing is cleared even when no session exists; in that case stopRepeating throws,
        // the exception is only logged, and the close step below is skipped by its null check.
        previewing = false;
        try {
            captureSession.stopRepeating();
        } catch (Exception e) {
            SimpleLog.log(TAG + " stopCameraSession failed, errMsg: " + e.getMessage(), DEBUG);
        }
        SimpleLog.log(TAG + " stopCameraSession", DEBUG);
        // The session is closed only while the camera counts as open; after releaseCamera it has
        // already been closed there.
        if (cameraOpened && captureSession != null) {
            captureSession.close();
            captureSession = null;
            SimpleLog.log(TAG + " stopCameraSession success", DEBUG);
        }
    }

    /**
     * Receives preview frames from previewImageReader on backgroundHandler, converts each into
     * yuvBuffer and hands it to previewCallback, but only while enabled and in SCAN mode.
     */
    public class OnPreviewImageAvailableListenerImpl implements ImageReader.OnImageAvailableListener {

        /**
         * Allocated from the first forwarded frame and reused: a 640x480 frame needs 640*480*3/2 =
         * 460800 bytes, a full-size luma plane plus two quarter-size chroma planes. The same array
         * goes to previewCallback each time, so a callback that keeps it sees it overwritten by
         * the next frame.
         */
        public byte[] yuvBuffer;

        /**
         * 扫码间隔的控制
         */
        public volatile boolean processing = false;

        public volatile boolean enabled = true; // 控制是否扫码

        public final ReentrantLock frameLock = new ReentrantLock();

        /**
         * Private, so only the enclosing camera creates it, in openCamera.
         */
        private OnPreviewImageAvailableListenerImpl() {
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            // The image is acquired before any check so every path can close it at the end;
            // skipped frames are still taken out of the reader's two-buffer queue.
            Image image = reader.acquireNextImage();
            if (enabled && cameraType == CameraBase.CameraType.SCAN) {
                if (!processing) {
                    synchronized (previewLock) {
                        // The reader check drops frames from a reader that releaseCamera has since
                        // closed or replaced, and the format check matches the YUV_420_888 format
                        // openCamera gave the reader.
                        if (reader == previewImageReader && previewCallback != null && image != null && image.getFormat() == ImageFormat.YUV_420_888) {
                            processing = true;
                            if (yuvBuffer == null) {
                                yuvBuffer = new byte[image.getWidth() * image.getHeight() * 3 / 2];
                            }
                            Yuv420ConvertUtils.imageToByteArray(image, yuvBuffer);
                            // Width and height come from the configured preview size rather than
                            // the image, matching the reader's size while the preview size is
                            // unchanged since openCamera.
                            previewCallback.onPreviewFrame(
                                    yuvBuffer,
                                    getPreviewSize().getWidth(),
                                    getPreviewSize().getHeight()
                            );
                            processing = false;
                        }
                    }
                }
            }

            // Every acquired image is closed here, forwarded or skipped, returning its buffer to
            // the reader.
            if (image != null) {
                image.close();
            }
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Copies each YUV_420_888 frame's three planes into reused arrays under planeLock, so code
     * taking the same lock reads a set of planes from one frame.
     */
    public class OnYuvPlanesAvailableListenerImpl implements ImageReader.OnImageAvailableListener {

        public byte[] yPlane, uPlane, vPlane;
        public ReentrantLock planeLock = new ReentrantLock();

        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            if (image.getFormat() == ImageFormat.YUV_420_888) {
                Image.Plane[] planes = image.getPlanes();
                planeLock.lock();
                if (yPlane == null) {
                    // Lengths come from the first frame's remaining bytes per plane; for example a
                    // 640x480 frame with an unpadded luma plane gives 307200 bytes for Y.
                    yPlane = new byte[planes[0].getBuffer().limit() - planes[0].getBuffer().position()];
                    uPlane = new byte[planes[1].getBuffer().limit() - planes[1].getBuffer().position()];
                    vPlane = new byte[planes[2].getBuffer().limit() - planes[2].getBuffer().position()];
                }
                // 仅在 Y 平面大小与已分配缓冲一致时才拷贝
                if (image.getPlanes()[0].getBuffer().remaining() == yPlane.length) {
                    // The three planes are copied together under the lock; a frame whose Y plane
                    // differs in size leaves all three arrays holding the last matching frame.
                    planes[0].getBuffer().get(yPlane);
                    planes[1].getBuffer().get(uPlane);
                    planes[2].getBuffer().get(vPlane);
                }
                planeLock.unlock();
            }
            try {
                image.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one image's first plane to a file; for a JPEG image that plane holds the whole
     * compressed picture. The image is closed in finally, so it is released even when the write
     * fails.
     */
    public static class ImageSaver implements Runnable {

        public final Image image;
        public final File file;

        public ImageSaver(Image image, File file) {
            this.image = image;
            this.file = file;
        }

        @Override
        public void run() {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The bytes are copied out before the image is closed, since the buffer belongs to the
            // image.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(file);
                output.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                image.close();
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 接受静态帧数据
     */
    private void onStillImageAvailable(ImageReader reader) {
        SimpleLog.log(TAG + " still capture onImageAvailable", DEBUG);
        // The listener already runs on backgroundHandler; posting queues the read as a later
        // message on the same thread, where handleStillImage checks the reader under previewLock.
        backgroundHandler.post(() -> handleStillImage(reader));
    }

    /**
     * 处理静态帧数据
     */
    private void handleStillImage(ImageReader reader) {
        // Copies the JPEG bytes out before closing the image, since its buffer is only valid while
        // the image is open.
        synchronized (previewLock) {
            // releaseCamera closes the reader under the same lock; one it has closed since the
            // image arrived is no longer the current reader and is not read.
            if (reader != stillImageReader) {
                return;
            }
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // The callback is cleared after one delivery, so each request receives a single
            // picture; images arriving with no callback are still acquired and closed.
            if (takePictureCallback != null) {
                takePictureCallback.onPictureData(bytes, displayOrientation.getDegrees(), getStillSize().getWidth(), getStillSize().getHeight());
                takePictureCallback = null;
            }
            image.close();
        }
    }
}
