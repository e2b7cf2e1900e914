/*
 * Runs MediaPlayerManager on Robolectric's ShadowMediaPlayer, which decodes nothing and follows
 * the media info registered for each data source. The helpers write small files, or a zip served
 * as assets, and register their durations so the shadow can prepare them. A shared helper builds a
 * manager tied to a SeekBar and records every reported state into states. Each test can therefore
 * check both the player's position and the order of state changes. The tests cover playing,
 * seeking by dragging, pausing, resuming and stopping, then seek and progress maths on a
 * three-hour track, returning to an asset after a file, and routing to the voice-call stream for
 * earpiece output.
 */
package com.pelvaren.custom.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J31: a short local audio file on Robolectric's player: plays, seeks, pauses, stops; assets, the earpiece. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Filled by the listener that manager() installs; each test builds only one manager.
     */
    private final List<MediaPlayerManager.MediaPlayerState> states = new ArrayList<>();

    /** A local file the host player knows to last durationMs. */
    private String audio(String name, int durationMs) throws Exception {
        File file = new File(host.getFilesDir(), name);
        // The shadow never reads these four bytes; the MediaInfo registered next supplies the
        // duration.
        Files.write(file.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        // The second MediaInfo argument is the preparation delay. Zero lets preparation finish as
        // soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file.getAbsolutePath();
    }

    /** Assets holding one stored (uncompressed) a.mp3, which the host player knows as a 4 s track. */
    private AssetManager assets() throws Exception {
        // The zip is added as an asset path, so entries under assets/ become readable through the
        // AssetManager.
        File apk = new File(host.getFilesDir(), "assets.zip");
        byte[] track = {'I', 'D', '3'};
        CRC32 crc = new CRC32();
        crc.update(track);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            ZipEntry entry = new ZipEntry("assets/a.mp3");
            // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
            // throws. Keeping it uncompressed also lets openFd return a descriptor for it.
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(track.length);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(track);
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // The transform is static and stays set. It names any file-descriptor source "asset@" plus
        // its offset, so the manager's later open of a.mp3 maps to the same DataSource registered
        // here.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        AssetFileDescriptor fd = assets.openFd("a.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + fd.getStartOffset()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // This descriptor only served to learn the offset; the manager opens its own.
        fd.close();
        return assets;
    }

    private MediaPlayerManager manager(SeekBar bar) {
        MediaPlayerManager manager = new MediaPlayerManager(host, host);
        manager.setSeekBar(bar);
        manager.setListener(new MediaPlayerManager.MediaPlayerListener() {
            @Override
            public void onStateChanged(MediaPlayerManager.MediaPlayerState newState) {
                states.add(newState);
            }

            @Override
            public void onProgress(int currentPosition, int totalDuration) {
            }
        });
        return manager;
    }

    /** The user drags the bar to progress and lets go. */
    private static void drag(SeekBar bar, int progress) {
        // The manager acts when tracking stops. Idling runs any work it posts.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsSeeksPausesStops() throws Exception {
        SeekBar bar = new SeekBar(host);
        bar.setMax(100);
        MediaPlayerManager manager = manager(bar);
        manager.playFile(audio("short.wav", 4000), false);
        // playFile prepares asynchronously. Idling completes preparation and starts playback.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isPlaying());
        assertEquals(MediaPlayerManager.MediaPlayerState.STATE_STARTED, manager.state);

        // 50 out of a max of 100 on a 4000 ms track gives 2000 ms.
        drag(bar, 50);
        assertEquals(2000, manager.player.getCurrentPosition());
        manager.pause();
        assertFalse(manager.isPlaying());
        drag(bar, 75); // a paused player does not seek
        assertEquals(2000, manager.player.getCurrentPosition());
        manager.playFile(manager.filePath, false); // the same file again resumes
        assertTrue(manager.isPlaying());
        manager.stop();
        assertFalse(manager.isPlaying());
        // After stop the shadow player ends in IDLE.
        assertEquals(shadowOf(manager.player).getState(), ShadowMediaPlayer.State.IDLE);
        // No STARTED is recorded between PREPARED and PAUSED, although state was STATE_STARTED
        // after the first play. Only the resume reports STARTED.
        assertEquals(List.of(MediaPlayerManager.MediaPlayerState.STATE_PREPARING, MediaPlayerManager.MediaPlayerState.STATE_PREPARED,
                MediaPlayerManager.MediaPlayerState.STATE_PAUSED, MediaPlayerManager.MediaPlayerState.STATE_STARTED,
                MediaPlayerManager.MediaPlayerState.STATE_STOPPED), states);
    }

    @Test
    public void longTrackProgressDoesNotOverflow() throws Exception {
        SeekBar bar = new SeekBar(host);
        bar.setMax(1000);
        MediaPlayerManager manager = manager(bar);
        // Three hours is 10,800,000 ms.
        manager.playFile(audio("long.wav", 3 * 3600_000), false);
        ShadowLooper.idleMainLooper();
        drag(bar, 900); // 900 x 10,800,000 is past 2^31
        // 900 / 1000 of 10,800,000 is 9,720,000. The product 9,720,000,000 exceeds 2,147,483,647,
        // so this holds only if it is not computed in int.
        assertEquals(9_720_000, manager.player.getCurrentPosition());
        manager.player.seekTo(9_000_000);
        ShadowLooper.idleMainLooper();
        manager.updateProgress();
        // 9,000,000 / 10,800,000 x 1000 is 833.3, truncated to 833. Here too 9,000,000 x 1000 is
        // past the int range.
        assertEquals(833, bar.getProgress());
    }

    @Test
    public void theAssetAfterAFilePlaysAgain() throws Exception {
        AssetManager assets = assets();
        MediaPlayerManager manager = manager(new SeekBar(host));
        // playAsset reads through context.getAssets(), so the wrapper points it at the zip-backed
        // assets.
        manager.context = new ContextWrapper(host) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        manager.playAsset("a.mp3", false);
        ShadowLooper.idleMainLooper();
        assertEquals(MediaPlayerManager.MediaPlayerState.STATE_STARTED, manager.state);
        // This records the asset's DataSource, the "asset@" key, for comparison after a file has
        // played in between.
        DataSource track = shadowOf(manager.player).getDataSource();
        manager.playFile(audio("short.wav", 4000), false);
        ShadowLooper.idleMainLooper();
        manager.playAsset("a.mp3", false);
        // No idling is needed here: the data source is already set on the player when playAsset
        // returns.
        assertEquals(track, shadowOf(manager.player).getDataSource());
    }

    @Test
    public void earpieceModePlaysOnTheVoiceCallStream() throws Exception {
        MediaPlayerManager manager = manager(new SeekBar(host));
        // HEADPHONE is set directly before playing, and the check reads the volume control stream
        // from the audio attributes.
        manager.playerMode = MediaPlayerManager.PlayerMode.HEADPHONE;
        manager.playFile(audio("voice.wav", 4000), false);
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(manager.player).getAudioAttributes().getVolumeControlStream());
    }

    @Test
    public void theOutputSwitchedToTheEarpieceHoldsForTheNextPlay() throws Exception {
        MediaPlayerManager manager = manager(new SeekBar(host));
        // The output is switched before any play. The check reads the legacy stream type rather
        // than the attributes.
        manager.switchOutput(false);
        manager.playFile(audio("voice.wav", 4000), false);
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(manager.player).getTheAudioStreamType());
    }
}
