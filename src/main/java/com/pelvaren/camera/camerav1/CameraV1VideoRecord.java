/*
 * Hands the camera held by a CameraV1 to the inherited MediaRecorder before recording, then locks
 * it again afterward.
 */
package com.pelvaren.camera.camerav1;

import android.media.MediaRecorder;

import com.pelvaren.camera.base.CameraVideoRecord;

public class CameraV1VideoRecord extends CameraVideoRecord {



    @Override
    public void prepareRecord() {
        if (cameraRef != null && cameraRef.get() != null && cameraRef.get() instanceof CameraV1 && recorder != null) {
            CameraV1 cameraV1 = (CameraV1) cameraRef.get();
            // MediaRecorder can only take the camera once it is unlocked, so this must precede
            // setCamera.
            cameraV1.camera.unlock();
            recorder.setCamera(cameraV1.camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        }
    }

    @Override
    public void releaseCamera() {
        if (cameraRef != null && cameraRef.get() != null) {
            try {
                ((CameraV1) cameraRef.get()).camera.lock();
                // Cleared only after a successful lock, so later calls to either method do
                // nothing.
                cameraRef = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
