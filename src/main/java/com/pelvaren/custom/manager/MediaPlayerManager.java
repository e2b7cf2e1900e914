/*
 * Wraps one lazily created MediaPlayer, keeps its own record of the player's phase in the state
 * field, and ties both to a lifecycle owner. playAsset and playFile decide whether a call resumes,
 * is ignored, or reloads. A reload goes through prepareSource, which resets the player, applies
 * the output mode and prepares asynchronously; onPrepared then starts playback. A Timer ticks each
 * second on a background thread and, while audio plays and the SeekBar is not held, posts
 * progressRunnable to the handler, whose updateProgress reports to the listener and moves the bar.
 * The owner's pause stops playback, and its destroy releases player, timer and handler.
 */
package com.pelvaren.custom.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 媒体播放器管理
 * <p>
 * 播放音频的管理项，负责音频资源，文件，进度和拖动和播放模式和播放输出的管理，生命周期绑定
 */
public class MediaPlayerManager implements MediaPlayer.OnPreparedListener, DefaultLifecycleObserver,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    
    /**
     * The manager's own record of the player's phase. This class sets it before telling the
     * listener; it is never read back from MediaPlayer.
     */
    public enum MediaPlayerState {
        STATE_IDLE,
        STATE_INITIALIZED,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_STARTED,
        STATE_PAUSED,
        STATE_STOPPED,
        STATE_COMPLETED,
        STATE_ERROR;
    
        /**
         * Builds a new array on each call, listing the constants in declaration order.
         */
        public static MediaPlayerState[] allStates() {
            return new MediaPlayerState[]{STATE_IDLE, STATE_INITIALIZED, STATE_PREPARING, STATE_PREPARED, STATE_STARTED
                    , STATE_PAUSED, STATE_STOPPED, STATE_COMPLETED, STATE_ERROR};
        }
    }
    /**
     * Output used when the next source is configured: switchOutput writes it and configurePlayer
     * reads it.
     */
    public enum PlayerMode {
        SPEAKER,
        HEADPHONE;
    
        public static PlayerMode[] allModes() {
            return new PlayerMode[]{SPEAKER, HEADPHONE};
        }
    }
    
    /**
     * onProgress arrives from updateProgress, so on the handler's thread when the timer drives it.
     */
    public interface MediaPlayerListener {
        void onStateChanged(MediaPlayerState newState);
        void onProgress(int currentPosition, int totalDuration);
    }
    
    public PlayerMode playerMode = PlayerMode.SPEAKER;
    public MediaPlayerState state = MediaPlayerState.STATE_IDLE;
    public SeekBar seekBar;
    
    /**
     * Started in the constructor and cancelled in release. It is not rebuilt afterwards, so
     * progress ticks stop for good once release has run.
     */
    public Timer timer = new Timer(); //进度定时器
    /**
     * Runs on the Timer's background thread, so it only posts progressRunnable to the handler and
     * the SeekBar is touched on the handler's thread. It holds the manager's lock, as release()
     * does, so the player and handler it checks are not released under it.
     */
    public TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (MediaPlayerManager.this) {
                if(peekPlayer(MediaPlayerManager.this) == null) return;
                if(peekPlayer(MediaPlayerManager.this).isPlaying()) {
                    if(peekSeekBar(MediaPlayerManager.this) == null
                            || !peekSeekBar(MediaPlayerManager.this).isPressed()) { //只有没有在手动拖动时,才发布更新动作
                        peekHandler(MediaPlayerManager.this).post(progressRunnable);
                    }
                }
            }
        }
    };
    /**
     * Each play call sets one of these and clears the other, so after a play call only one names
     * the current source. The play methods compare against them to tell a repeat of the current
     * audio from new audio.
     */
    public String filePath, assetPath;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so progressRunnable,
     * and with it updateProgress and the SeekBar writes, run on that thread.
     */
    public Handler handler = new Handler(); //进度刷新
    public MediaPlayer player; //实体
    public Context context;
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    
    public MediaPlayerListener listener;
    
    /**
     * Adding the observer brings it up to the owner's current state, so onCreate builds the player
     * at once if the owner is already created. The first progress tick runs immediately, then one
     * every 1000 ms.
     */
    public MediaPlayerManager(Context context, LifecycleOwner owner) {
        this.context = context;
        owner.getLifecycle().addObserver(this); //托管给某个关联的owner
        timer.schedule(progressTask, 0, 1000); //每秒刷新进度
    }
    
    /**
     * 返回播放器
     */
    public final synchronized MediaPlayer getPlayer() {
        // Created on first use and reused across sources; release sets it back to null, so a later
        // call builds a fresh player.
        if(player == null) {
            player = new MediaPlayer();
        }
        return player;
    }
    
    /**
     * 准备数据源
     */
    public final void prepareSource(String uri, boolean isAsset) {
        // An IOException, such as a missing asset or a bad path, moves the state to ERROR and the
        // listener hears it.
        try {
            // Reset brings the player back to idle whatever it was doing, and setDataSource may
            // only be called from that state.
            getPlayer().reset(); //播放器重置
            configurePlayer(); //配置播放器
            if(isAsset) { //资产文件
                AssetFileDescriptor file = context.getAssets().openFd(uri); //尝试读取
                player.setDataSource(file.getFileDescriptor() //字节资源
                        , file.getStartOffset(), file.getLength()); //加载+指定选项
                file.close(); //播放器已持有数据源
            } else {
                player.setDataSource(uri); //外部资源
            }
            // INITIALIZED is recorded but never sent to the listener; only the PREPARING that
            // follows is.
            this.state = MediaPlayerState.STATE_INITIALIZED; //初始化完成
            //异步准备
            player.prepareAsync();
            this.state = MediaPlayerState.STATE_PREPARING; //准备中
            if(listener != null) { //有用就发
                listener.onStateChanged(this.state);
            }
        } catch (IOException e) {
            this.state = MediaPlayerState.STATE_ERROR; //错误状态已更新
            if(listener != null) {
                listener.onStateChanged(this.state);
            }
        }
    }
    
    /**
     * 播放器参数配置项
     */
    public final void configurePlayer() {
        //音频选择项目/扬声器
        switch (this.playerMode) {
            // playerMode is the only input here. switchOutput sets it, so every prepareSource
            // reapplies the output chosen last.
            case SPEAKER -> {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC); //扬声器
            }
            case HEADPHONE -> {
                player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL); //听筒
            }
        }
        //api 21及以后
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the attributes are set after the stream type, with usage
            // following playerMode; for example, HEADPHONE gives voice-communication usage.
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(this.playerMode == PlayerMode.HEADPHONE ? AudioAttributes.USAGE_VOICE_COMMUNICATION //听筒
                            : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        }
        //常用播放回调
        player.setOnPreparedListener(this); //播放器准备步骤
        player.setOnBufferingUpdateListener(this); //缓冲进度
        player.setOnCompletionListener(this); //播放完成
        player.setOnErrorListener(this); //播放异常
    }
    
    /**
     * Holds the same lock as getPlayer and progressTask, so a tick never sees a half-released
     * player. Afterwards getPlayer can build a new player, but timer, task and handler stay null,
     * so no further progress is posted.
     */
    public final synchronized void release() {
        if(this.player != null) {
            this.player.release();
            this.player = null;
            this.state = MediaPlayerState.STATE_IDLE;
        }
        if(this.timer != null) {
            this.timer.cancel(); //停止定时
            this.timer = null;
        }
        if(this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }
        if(this.handler != null) {
            // Pending posts are removed before the handler is dropped, so a queued
            // progressRunnable does not run after release.
            this.handler.removeCallbacks(progressRunnable);
            this.handler = null;
        }
    }
    
    /**
     * 恢复
     */
    public final void resume() {
        //播放器非空
        if(this.player != null) {
            // Only PAUSED resumes; other states, STOPPED included, are ignored, and a stopped
            // source has to be loaded again through playAsset or playFile.
            if(this.state == MediaPlayerState.STATE_PAUSED) {
                this.state = MediaPlayerState.STATE_STARTED; //开始播放 更新状态
                if(!this.player.isPlaying()) this.player.start(); //启动播放
                if(listener != null) { //有用就发
                    listener.onStateChanged(this.state);
                }
            }
        }
    }
    
    /**
     * 更新进度值设定
     */
    public final void updateProgress() {
        if(this.player == null) return;
        // Progress is reported only while STARTED or COMPLETED; PAUSED, PREPARING and the rest
        // send nothing, so the bar holds still.
        if(this.state == MediaPlayerState.STATE_STARTED //在播放中
                || this.state == MediaPlayerState.STATE_COMPLETED) { //播放完毕
            if(listener != null) {
                int currentDuration = this.player.getCurrentPosition(); //当前播放的毫秒数
                int totalDuration = this.player.getDuration(); //最大可播放的毫秒数
    
                this.listener.onProgress(currentDuration, totalDuration); //触发进度事件
                
                // A duration of zero or less skips the bar update, which also keeps the division
                // below from dividing by zero.
                if(totalDuration > 0) { //拖动的范围
                    if(this.seekBar != null) {
                        // The long cast keeps the product within range: 3,600,000 ms times a max
                        // of 1000 is 3.6e9, above int's limit. For example, 30,000 ms of a 120,000
                        // ms track with max 100 gives 25.
                        long progress = (long) currentDuration * this.seekBar.getMax() / totalDuration;
                        this.seekBar.setProgress((int)progress);
                    }
                }
            }
        }
    }
    
    /**
     * 缓冲进度更新
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if(this.seekBar == null) return;
        // percent runs 0 to 100 and is written straight into the bar, so it lines up with the main
        // progress only when the bar's max is 100.
        this.seekBar.setSecondaryProgress(percent); //主播放的二级进度
    }
    
    /**
     * 播放完毕
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        state = MediaPlayerState.STATE_COMPLETED; //播放完毕状态已更新
        if(listener != null) {
            listener.onStateChanged(state);
        }
        // Runs after COMPLETED is set, which updateProgress accepts, so the bar moves to the final
        // position.
        updateProgress();
    }
    
    /**
     * 创建时构建播放器
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // Only creates the player; a source is still set later by prepareSource.
        getPlayer();
    }
    
    /**
     * 销毁时释放
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        owner.getLifecycle().removeObserver(this); //注销关联的owner关系
        release(); //释放播放器
        // With context null, switchOutput returns early from now on.
        this.context = null; //上下文清空
    }
    
    /**
     * 播出错误
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = MediaPlayerState.STATE_ERROR; //错误状态已更新
        if(listener != null) {
            listener.onStateChanged(state);
        }
        stop();
        // Returning true keeps MediaPlayer from also calling onCompletion. stop() then finds
        // ERROR, resets the player, and the listener hears ERROR followed by STOPPED.
        return true; //错误已处理
    }
    
    /**
     * 暂停时停止播放
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        // Stopping drops the loaded source, so after the owner resumes, playing the same path
        // reloads it from the beginning rather than resuming.
        stop(); //停止
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts unless the state was PAUSED when preparation finished, in which case it
        // stays PREPARED. The listener hears PREPARED; the move to STARTED made here sends no
        // further callback.
        MediaPlayerState preState = this.state; //之前
        this.state = MediaPlayerState.STATE_PREPARED; //准备顺利完毕
        if(listener != null) { //有用就发
            listener.onStateChanged(this.state);
        }
        //需要启动播放
        if(preState != MediaPlayerState.STATE_PAUSED) { //非暂停状态->播放状态
            this.player.start();
            this.state = MediaPlayerState.STATE_STARTED; //播放器开始播放
        }
    }
    
    /**
     * 暂停播放
     */
    public void pause() {
        if(this.player != null) {
            // Only a STARTED player pauses; in PREPARING or any other state the call does nothing.
            if(this.state == MediaPlayerState.STATE_STARTED) { //播放中
                this.state = MediaPlayerState.STATE_PAUSED; //暂停播放状态
                if(this.player.isPlaying()) {
                    this.player.pause(); //暂停
                }
                if(listener != null) { //有用就发
                    listener.onStateChanged(this.state);
                }
            }
        }
    }
    
    /**
     * 资源文件
     */
    public void playAsset(String fileName, boolean restart) { //强制重新播放
        // Null or empty names are ignored.
        if(TextUtils.isEmpty(fileName)) return;
    
        //与当前资产音频相同
        if(fileName.equals(this.assetPath)) {
            // Repeat of the current asset: restart stops and reloads. Without restart, PAUSED
            // resumes and STARTED is left alone, while COMPLETED, STOPPED, ERROR or PREPARING fall
            // through and reload from the start.
            if(restart) { //要求重新播放，先停止
                stop(); //停止，复位
            } else {
                if(this.state == MediaPlayerState.STATE_PAUSED) { //暂停时
                    resume(); //重新播放
                    return;
                } else if(this.state == MediaPlayerState.STATE_STARTED) { //在播放
                    return; //直接退出
                }
            }
        } else {
            // Stops only if an asset is the current source; prepareSource resets the player in
            // every case.
            if(!TextUtils.isEmpty(this.assetPath)) {
                stop(); //先停止，再清理
            }
        }
        assetPath = fileName; //更新数据信息
        filePath = null; //文件不再是当前音频
        prepareSource(this.assetPath, true); //资产项目准备
    }
    
    /**
     * 外部文件
     */
    public void playFile(String filePath, boolean restart) { //强制重新播放
        if(TextUtils.isEmpty(filePath)) return;
    
        //与当前文件音频相同
        if(filePath.equals(this.filePath)) {
            if(restart) { //要求重新播放，先停止
                stop(); //停止，复位
            } else {
                if(this.state == MediaPlayerState.STATE_PAUSED) { //暂停时
                    resume(); //重新播放
                    return;
                } else if(this.state == MediaPlayerState.STATE_STARTED) { //在播放
                    return; //直接退出
                }
            }
        } else {
            // Only a current file source is stopped here; moving over from an asset relies on the
            // reset inside prepareSource.
            if(!TextUtils.isEmpty(this.filePath)) {
                stop(); //先停止，再清理
            }
        }
        this.filePath = filePath; //更新数据信息
        this.assetPath = null; //资产不再是当前音频
        prepareSource(this.filePath, false); //文件路径
    }
    
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }
    
    /**
     * 扬声器或听筒切换
     *
     * @param speaker true 扬声器 | false 听筒
     */
    public void switchOutput(boolean speaker) {
        if(this.context == null) return;
        // Output changes only while IDLE, STOPPED or COMPLETED; in other states the call is
        // ignored and playerMode keeps its value. The AudioManager mode and speakerphone settings
        // act on device audio as a whole, not just this player.
        if(this.state == MediaPlayerState.STATE_IDLE //空闲
                || this.state == MediaPlayerState.STATE_STOPPED //停止
                || this.state == MediaPlayerState.STATE_COMPLETED) { //播放完毕
            AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); //总线
            if(speaker) {
                audio.setMode(AudioManager.MODE_NORMAL);
                // playerMode persists, so configurePlayer applies the same choice to the next
                // source.
                playerMode = PlayerMode.SPEAKER;
                audio.setSpeakerphoneOn(true); //广播形式
                player.setAudioStreamType(AudioManager.STREAM_MUSIC); //扬声器
            } else { //听筒模式
                audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
                playerMode = PlayerMode.HEADPHONE;
                audio.setSpeakerphoneOn(false); //听筒专属模式
                player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL); //听筒
            }
        }
    }
    
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }
    
    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
    
    /**
     * 媒体动作可拖动,注册
     *
     * @param seekBar 拖动位置管理选项
     */
    public void setSeekBar(SeekBar seekBar) {
        // Unhooks the old bar so dragging it no longer seeks this player.
        if(this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(null); //解除之前的监听
        }
        this.seekBar = seekBar;
        // The bar must be non-null. Each call makes a new listener with its own remembered
        // position.
        this.seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent()); //注册
        this.seekBar.setProgress(0); //进度归零
    }
    
    /**
     * 按当前状态停止并复位播放器
     */
    public void stop() {
        if(this.player != null) {
            // A preparing or prepared player is not playing, so reset alone returns it to idle.
            if(this.state == MediaPlayerState.STATE_PREPARING //准备中
                    || this.state == MediaPlayerState.STATE_PREPARED) { //准备完毕
                this.player.reset(); //重新复位请求
            } else
                //播放器是否已得到源
                if(this.state != MediaPlayerState.STATE_IDLE //空闲
                        && this.state != MediaPlayerState.STATE_STOPPED) { //停止 有数据项才关闭
                    if(this.player.isPlaying()) { //播放动作
                        this.player.stop(); //关闭已停止
                    }
                    this.player.reset(); //重新复位请求
                }
            // STOPPED is set and announced whenever a player exists, even if it was already
            // stopped, so each repeated call notifies again.
            this.state = MediaPlayerState.STATE_STOPPED; //停止状态已更新
            if(listener != null) {
                listener.onStateChanged(this.state);
            }
        }
    }
    
    /**
     * Turns bar movement into seeks: onProgressChanged converts each progress value to
     * milliseconds, and onStopTrackingTouch seeks to the last one. setProgress calls from
     * updateProgress also pass through onProgressChanged, but no seek happens until a touch ends.
     */
    public class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        //拖动后要跳转的位置(毫秒)
        public int position;
    
        /**
         * 进度变化时记录目标位置
         *
         * @param progress 进度
         * @param fromUser 用户触发
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //仅在播放状态
            if(peekState(MediaPlayerManager.this) != MediaPlayerState.STATE_STARTED) return;
            
            //转换进度值
            this.position = (int) ((long) progress * peekPlayer(MediaPlayerManager.this).getDuration() / seekBar.getMax());
        }
    
        /**
         * Nothing is needed here; progressTask already skips updates while the bar is pressed.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        
        /**
         * 手动拖动结束时跳转
         *
         * @param seekBar SeekBar 回调
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only while STARTED, so a drag released during a pause leaves the playback
            // position unchanged.
            if(peekState(MediaPlayerManager.this) != MediaPlayerState.STATE_STARTED) return;
            peekPlayer(MediaPlayerManager.this).seekTo(this.position); //跳到拖动位置
        }
    }
    
    /**
     * 是否在播放中
     */
    public boolean isPlaying() {
        // Asks MediaPlayer directly rather than the state field.
        return this.player != null
                && player.isPlaying();
    }
    
    /**
     * 辅助方法，查看播放对象
     */
    public static MediaPlayer peekPlayer(MediaPlayerManager manager) {
        // Static accessors that read a manager's fields; progressTask and the SeekBar listener
        // reach this instance's current values through them.
        return manager.player;
    }
    
    /**
     * 辅助方法， 查看拖动条对象
     */
    public static SeekBar peekSeekBar(MediaPlayerManager manager) {
        return manager.seekBar;
    }
    
    /**
     * 辅助方法，查看进度刷新Handler
     */
    public static Handler peekHandler(MediaPlayerManager manager) {
        return manager.handler;
    }
    
    /**
     * 刷新进度
     */
    public static void refreshProgress(MediaPlayerManager manager) {
        manager.updateProgress();
    }
    
    /**
     * 查看当前状态
     */
    public static MediaPlayerState peekState(MediaPlayerManager manager) {
        return manager.state;
    }
    
    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }
}
