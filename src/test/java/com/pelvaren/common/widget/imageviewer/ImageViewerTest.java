/*
 * Drives the image viewer inside a Robolectric activity. A 20x10 PNG written to the files dir and
 * a URL answered by the test server are shown through ImageViewerHelper's builder. The test waits
 * until each page has its picture, swipes by dispatching synthetic touches to the pager, and taps
 * the picture to close the viewer. The helpers find the viewer by its "imageViewer" tag in the
 * decor view, and the current page by matching resumed fragments against the viewer's data at its
 * current index. Two more tests add an ImageViewerFragment with no viewer, then check that it
 * stays empty and that it regains its host context after a back-stack round trip.
 */
package com.pelvaren.common.widget.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belleto.testsupport.TestServer;
import com.pelvaren.common.bean.ImageData;
import com.pelvaren.common.widget.imageviewer.fragment.FragmentItemView;
import com.pelvaren.common.widget.imageviewer.fragment.ImageViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** J30: the viewer shows a local picture and one from the server stand-in, swipes between them and exits. */
@RunWith(AppTestRunner.class)
public class ImageViewerTest {

    /** The page on screen: the fragment showing the current item. */
    private static ImageViewerFragment page(AppCompatActivity host) {
        ImageViewer viewer = host.getWindow().getDecorView().findViewWithTag("imageViewer");
        // The item at the current index decides which page counts. Neighbouring pages can exist as
        // fragments at the same time, so only a resumed one whose getImageOssUrl equals this
        // item's is taken; Objects.equals also lets two null URLs match.
        ImageData shown = viewer.dataList.get(viewer.getCurrentIndex());
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageViewerFragment && f.isResumed() && ((ImageViewerFragment) f).getImageData() != null
                    && Objects.equals(shown.getImageOssUrl(), ((ImageViewerFragment) f).getImageData().getImageOssUrl())) {
                return (ImageViewerFragment) f;
            }
        }
        // Null while no resumed page matches yet, for example while a swipe is still settling;
        // loaded treats this as not ready and tries again.
        return null;
    }

    /** Waits (Glide works on its own threads and answers on the main looper) until the page shows its picture. */
    private static FragmentItemView loaded(AppCompatActivity host) throws InterruptedException {
        // At most 500 rounds, each advancing the main looper by 50 ms and sleeping 10 ms. That is
        // 25 s of looper time and over 5 s of real time before the test fails.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // lets a page swipe settle too
            ImageViewerFragment page = page(host);
            FragmentItemView item = page == null ? null : page.getItemView();
            // Both conditions must hold: a drawable is set on the image and the progress view is
            // no longer visible.
            if (item != null && item.getImageView().getDrawable() != null && item.progressUi.getView().getVisibility() != View.VISIBLE) {
                return item;
            }
            // The real sleep gives background loading threads time to post their result. Idling
            // the looper alone would not wait for them.
            Thread.sleep(10);
        }
        throw new AssertionError("the page shows no picture");
    }

    /**
     * Drags from 90% of the pager's width leftwards in ten steps of 8%, then lifts at 10%. With a
     * width of 1000 the pointer goes down at 900, moves through 820, 740 and on to 100, and comes
     * up at 100 after 110 ms. The test expects this to turn the page.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f;
        // Every event shares the down time t, and each later event time grows by 10 ms, so the
        // pager sees movement spread over time rather than a jump.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * pager.getWidth() * 0.08f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, from - pager.getWidth() * 0.8f, y, 0));
        // the settling scroll runs frame by frame, from the pager's draw (which a window would run)
        for (int frame = 0; frame < 60; frame++) {
            // Sixty frames of 16 ms give the settling scroll close to a second of looper time.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    @Test
    public void showsLocalAndServerPicturesSwipesAndExits() throws Exception {
        // The server and URL-connection trust are set up before the viewer requests the remote
        // picture.
        TestServer.get();
        TestServer.trustForUrlConnections();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File local = new File(host.getFilesDir(), "local.png");
        // A new TYPE_INT_RGB image is all black; only its being a decodable PNG matters.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", local);

        new ImageViewerHelper.Builder(host)
                .setImageUrls(List.of(local.getAbsolutePath(), "https://api.example/static/banner_help.png"))
                .show();
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        ImageViewer viewer = decor.findViewWithTag("imageViewer");
        assertNotNull(viewer);
        assertEquals(0, viewer.getCurrentIndex());
        loaded(host);
        // The local file is carried in getImagePath, while the remote item is carried in
        // getImageOssUrl (checked after the swipe).
        assertEquals(local.getAbsolutePath(), page(host).getImageData().getImagePath());

        swipeLeft(viewer.viewPager);
        assertEquals(1, viewer.getCurrentIndex());
        FragmentItemView remote = loaded(host);
        assertEquals("https://api.example/static/banner_help.png", page(host).getImageData().getImageOssUrl());

        // A click on the current picture closes the viewer. After the looper runs, neither the
        // tagged view nor any ImageViewerFragment remains.
        remote.getImageView().performClick();
        ShadowLooper.idleMainLooper();
        assertNull(decor.findViewWithTag("imageViewer"));
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ImageViewerFragment);
        }
    }

    /** A page shown on its own (no viewer set its loader), as after the system recreates it. */
    private static ImageViewerFragment lonePage(AppCompatActivity host) {
        // Only a getImageOssUrl value is set. commitNow adds the page synchronously, so it is
        // resumed when returned, and nothing configures it the way the viewer would.
        ImageData data = new ImageData();
        data.setImageOssUrl("https://api.example/static/banner_help.png");
        ImageViewerFragment page = ImageViewerFragment.newInstance(data, ImageView.ScaleType.FIT_CENTER);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void aPageWithoutItsLoaderStaysEmpty() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageViewerFragment page = lonePage(host);

        assertTrue(page.isResumed());
        // Although the URL is one the other test loads, a page without its loader never gets a
        // drawable.
        assertNull(page.getImageView().getDrawable());
    }

    @Test
    public void aPageBackFromTheBackStackHasItsContext() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageViewerFragment page = lonePage(host);
        FragmentManager fragments = host.getSupportFragmentManager();
        // Replacing the page and adding the replacement to the back stack takes the page down.
        // Popping brings it back. commit is asynchronous, so executePendingTransactions runs it
        // before the synchronous pop.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();

        assertTrue(page.isResumed());
        // After returning from the back stack, mContext must again be the host activity.
        assertSame(host, page.mContext);
    }
}
