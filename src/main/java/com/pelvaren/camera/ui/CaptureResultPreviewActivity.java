/*
 * Shows one captured image or video from a file path given in the intent and lets the user keep it
 * or throw it away. Submit returns RESULT_OK and leaves the file in place; cancel deletes the file
 * on a background thread and closes the screen. Video loops in a MediaPlayer that a worker thread
 * builds and prepares under the activity's lock. onPause releases the player in video mode and
 * onDestroy releases it in every mode. Each onResume calls showMedia again, so coming back to the
 * screen builds a fresh player.
 */
package com.pelvaren.camera.ui;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvaren.custom.utils.ImageCompressUtils;
import com.pelvaren.library.R;

import java.io.File;
import java.io.IOException;

public class CaptureResultPreviewActivity extends AppCompatActivity {

    public static final String KEY_MEDIA_TYPE = "INTENT_KEY_MDEIA_TYPE";
    public static final String KEY_FILE_PATH = "INTENT_KEY_FILE_PATH";

    /**
     * A missing media type extra reads as MODE_NONE, which showMedia treats as an image; any value
     * other than these three shows nothing.
     */
    public final int MODE_NONE = 0;
    public final int MODE_VIDEO = 1;
    public final int MODE_IMAGE = 2;

    public int mediaType;

    public ImageView imagePreview;
    public VideoView videoPreview;
    public ImageView cancelButton;
    public ImageView submitButton;

    public String filePath;
    public MediaPlayer mediaPlayer;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_result_preview);
        initViews();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only video holds a player; an image needs no release.
        if (mediaType == MODE_VIDEO) {
            releasePlayer();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also releases a player whose setup began before onPause and ended after it.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so video playback starts over after onPause released the player,
        // and the image is decoded again.
        showMedia();

    }

    public final void initViews() {
        imagePreview = findViewById(R.id.iv_preview);
        videoPreview = findViewById(R.id.vv_preview);
        cancelButton = findViewById(R.id.iv_cancel);
        submitButton = findViewById(R.id.iv_submit);
        cancelButton.setOnClickListener(this::onCancelClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    public void initData() {
        filePath = getIntent().getStringExtra(KEY_FILE_PATH);
        mediaType = getIntent().getIntExtra(KEY_MEDIA_TYPE, MODE_NONE);

        // An empty or absent path closes the screen; playVideo also returns early on one.
        if (TextUtils.isEmpty(filePath)) {
            finish();
        }
    }

    public final void showMedia() {
        switch (mediaType) {
            case MODE_VIDEO:
                imagePreview.setVisibility(View.GONE);
                videoPreview.setVisibility(View.VISIBLE);
                playVideo(filePath);

                break;

            case MODE_IMAGE:
            case MODE_NONE:
                imagePreview.setVisibility(View.VISIBLE);
                videoPreview.setVisibility(View.GONE);
                showImage(filePath);
                break;

            default:
                break;
        }
    }

    private void onCancelClick(View view) {
        discardAndFinish();
    }

    private void onSubmitClick(View view) {
        submitResult();
    }

    /**
     * 填充结果
     */
    public final void submitResult() {
        // No data intent is attached, and the file is kept.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 删除文件
     */
    public final void deleteCapturedFile() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Deletion runs off the main thread and may end after the activity has finished.
        // File.delete reports a missing file by returning false, which is ignored here, and the
        // catch covers errors that it throws.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File storedFile = new File(filePath);
                            storedFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }

    /**
     * 删除文件并finish当前activity
     */
    public final void discardAndFinish() {
        // Deletion is only started here, so finish does not wait for it.
        deleteCapturedFile();
        finish();
    }

    /**
     * 播放视频
     */
    public void playVideo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // releasePlayer holds the same lock, so no other thread resets or releases
                        // the player while this one sets it up and prepares it.
                        synchronized (CaptureResultPreviewActivity.this) {
                            try {
                                // The first call creates the player, and a call after a release
                                // finds null and creates another; a live player is reset before it
                                // gets a new source.
                                if (mediaPlayer == null) {
                                    mediaPlayer = new MediaPlayer();
                                } else {
                                    mediaPlayer.reset();
                                }
                                mediaPlayer.setDataSource(filePath);
                                //设置播放的视频缩放模式
                                mediaPlayer.setVideoScalingMode(
                                        MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                                );
                                //设置视频输出的音频流类型
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // Listener callbacks go to the main looper, since this worker
                                // thread has none, so the layout change and the surface binding
                                // below run on the UI thread.
                                mediaPlayer.setOnVideoSizeChangedListener(
                                        new MediaPlayer.OnVideoSizeChangedListener() {
                                            @Override
                                            public void onVideoSizeChanged(
                                                    MediaPlayer mp,
                                                    int width,
                                                    int height
                                            ) {
                                                adjustVideoLayout(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                                            }
                                        }
                                );
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // The surface is attached only once preparation is done,
                                        // just before playback starts.
                                        mediaPlayer.setSurface(videoPreview.getHolder().getSurface());
                                        mediaPlayer.start();
                                    }
                                });
                                //设置是否循环播放
                                mediaPlayer.setLooping(true);
                                //准备开始播放
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                // A bad path or an unreadable file ends here with a printed trace
                                // and no playback.
                                e.printStackTrace();
                            }
                        }

                    }
                }
        ).start();
    }

    /**
     * 调整视频播放的布局大小
     */
    public final void adjustVideoLayout(float videoWidth, float videoHeight) {

        // Uses the view's current size, so the view must already be laid out.
        final int layoutWidth  = videoPreview.getWidth();
        final int layoutHeight = videoPreview.getHeight();

        // Compares aspect ratios and scales the video to cover the whole view, letting the longer
        // side overflow. For example, a 1080x1920 view gives 0.5625 and a 1920x1080 video gives
        // 1.78, so the height branch sets height 1920 and width 1920*1920/1080 = 3413.
        double ratioSurface = layoutWidth  * 1.0 / layoutHeight;
        double ratioVideo   = videoWidth   * 1.0 / videoHeight;


        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPreview.getLayoutParams();
        // Constraining all four sides to the parent keeps the oversized view centered.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop       = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft     = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight   = ConstraintLayout.LayoutParams.PARENT_ID;

        // A video whose ratio is wider than the view's fills the height; an equal or narrower one
        // fills the width, so a 720x1280 video in that view gets 1080x1920.
        if (ratioSurface < ratioVideo) {
            // 适配【高】
            layoutParams.height = layoutHeight;
            layoutParams.width = (int) ((layoutHeight * 1.0  * videoWidth) / videoHeight);
        } else {
            // 适配【宽】
            layoutParams.width = layoutWidth;
            layoutParams.height = (int) ((layoutWidth * 1.0  * videoHeight) / videoWidth);
        }

        videoPreview.setLayoutParams(layoutParams);
    }
    /**
     * 释放MediaPLayer
     */
    public synchronized void releasePlayer() {
        // A playing player is stopped; any player is released, after which the field is null. A
        // player still being set up by playVideo is released once that setup is done.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field makes the next playVideo create a new player rather than reset a
            // released one.
            mediaPlayer = null;
        }
    }

    /**
     * 展示图片
     */
    public void showImage(String filePath) {
        Bitmap bitmap = ImageCompressUtils.compressBitmap(filePath);
        // A failed decode leaves whatever image was shown before.
        if (bitmap != null) {
            imagePreview.setImageBitmap(bitmap);
        }
    }

}
