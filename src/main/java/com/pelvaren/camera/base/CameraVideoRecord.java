/*
 * Owns the MediaRecorder for one recording at a time and reports through IVideoRecordCallBack. The
 * two-step start has the recorder prepared before any frames arrive. Every failure path releases
 * the recorder, hands the camera back and reports onRecordError, while a finished recording
 * reports its mp4 path. The recording flag guards both start and stop, so repeated calls do
 * nothing.
 */
package com.pelvaren.camera.base;

import android.media.MediaRecorder;
import android.view.Surface;

import com.pelvaren.camera.SimpleLog;
import com.pelvaren.camera.callback.IVideoRecordCallBack;
import com.pelvaren.camera.entity.Size;
import com.pelvaren.camera.protocol.ICameraVideoRecord;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Records video with a MediaRecorder. startRecord(camera, ...) configures and prepares the
 * recorder, then asks the engine for a VIDEO session; the engine calls startRecord() once frames
 * reach the recorder. Each engine hands its video source over in prepareRecord and takes it back
 * in releaseCamera.
 */
public abstract class CameraVideoRecord implements ICameraVideoRecord {

    public WeakReference<CameraBase> cameraRef;
    public MediaRecorder recorder;
    public Surface surface;
    public boolean recordMute;
    public volatile boolean recording;
    public String outputPath;
    public IVideoRecordCallBack callBack;

    /**
     * Sets the recorder's camera and video source.
     */
    public abstract void prepareRecord();

    /**
     * Gives the camera back to the engine after recording.
     */
    public abstract void releaseCamera();

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setRecordMute(boolean isMute) {
        recordMute = isMute;
    }

    @Override
    public void startRecord(CameraBase camera, Size previewSize, int displayOrientation, IVideoRecordCallBack iVideoRecordCallBack) {
        // The engine is held weakly, while camera.videoRecord points back here so the engine's
        // switchMode can reach this recorder.
        cameraRef = new WeakReference<>(camera);
        callBack = iVideoRecordCallBack;
        camera.videoRecord = this;
        // Files go to the app's external video folder, or to the internal files folder when the
        // external one is null, named VID_ plus the current millis.
        File dir = camera.context.getExternalFilesDir("video");
        outputPath = new File(dir != null ? dir : camera.context.getFilesDir(),
                "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs its sources before the output format, the encoders and size
            // after it, and prepare last; prepareRecord sets the video source, so it must come
            // first.
            prepareRecord();
            if (!recordMute) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputPath);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (!recordMute) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
            // Four bits per pixel per second: 1280x720 gives 3,686,400 bps.
            recorder.setVideoEncodingBitRate(previewSize.getWidth() * previewSize.getHeight() * 4);
            recorder.setVideoFrameRate(30);
            recorder.setOrientationHint(displayOrientation);
            // The preview display is used only when a surface was given through setSurface.
            if (surface != null) {
                recorder.setPreviewDisplay(surface);
            }
            recorder.prepare();
        } catch (Exception e) {
            SimpleLog.log("startRecord failed: " + e.getMessage(), true);
            releaseRecorder();
            if (callBack != null) {
                callBack.onRecordError(e.getMessage());
            }
            return;
        }
        // Only a prepared recorder gets here; the engine then calls startRecord() once frames
        // flow.
        camera.switchMode(CameraBase.CameraMode.VIDEO);
    }

    /**
     * Starts the prepared recorder; the engine calls this once its VIDEO session runs.
     */
    public void startRecord() {
        // A null recorder means setup failed or recording ended; the flag stops a second start.
        if (recorder == null || recording) {
            return;
        }
        try {
            recorder.start();
            recording = true;
            if (callBack != null) {
                callBack.onRecordStart();
            }
        } catch (RuntimeException e) {
            // A failed start releases everything and leaves recording false, so a later stopRecord
            // does nothing.
            releaseRecorder();
            if (callBack != null) {
                callBack.onRecordError(e.getMessage());
            }
        }
    }

    @Override
    public void stopRecord() {
        stopRecord(false);
    }

    /**
     * Stops recording; discard drops the file instead of reporting it.
     */
    public void stopRecord(boolean discard) {
        if (!recording) {
            return;
        }
        // Cleared first, so a second stop, including one from the engine's release, returns at
        // once.
        recording = false;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no frame was recorded; the file is then unusable.
            stopped = false;
        }
        // Released in every case, which also hands the camera back through releaseCamera.
        releaseRecorder();
        // Discarding deletes the file silently; an unusable file is deleted and reported as an
        // error; otherwise the path is reported.
        if (discard || !stopped) {
            new File(outputPath).delete();
            if (!stopped && callBack != null) {
                callBack.onRecordError("no video recorded");
            }
        } else if (callBack != null) {
            callBack.onRecordFinish(outputPath);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public MediaRecorder getMediaRecorder() {
        return recorder;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        releaseCamera();
    }
}
