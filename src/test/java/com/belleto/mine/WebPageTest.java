/*
 * Tests that WebUrlActivity opens through the router with the expected title and loaded URL, and
 * that the WebViewClients of both PrivacyDialog and WebUrlActivity route special-scheme links
 * differently from ordinary ones. setUp registers the routes on the Robolectric application and
 * opens a bare AppCompatActivity as host for the dialog and the MineService calls. openedPage
 * takes the next started activity and checks its toolbar title and last loaded URL. follow calls
 * the client's shouldOverrideUrlLoading directly, as a tapped link would, and returns whether the
 * client handled the URL itself.
 */
package com.belleto.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belleto.testsupport.Screens;
import com.belleto.base.router.service.MineService;
import com.belleto.main.dialog.PrivacyDialog;
import com.belleto.mine.ui.WebUrlActivity;
import com.belleto.treeLetter.support.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J09: WebUrlActivity opened through MineService (from PrivacyDialog's links and directly) over ARouter. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private Application app;
    private AppCompatActivity host;

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.registerRoutes(app);
        // Host for the dialog and for the activities MineService starts.
        host = Screens.open(AppCompatActivity.class);
    }

    /**
     * Consumes one started activity per call, so every link that should open a page needs exactly
     * one matching openedPage call.
     */
    private WebUrlActivity openedPage(String url, String title) throws Exception {
        WebUrlActivity page = Screens.openNext();
        assertEquals(title, page.binding.toolbar.tvTitle.getText().toString());
        assertEquals(url, shadowOf(page.binding.webView).getLastLoadedUrl());
        return page;
    }

    private static boolean follow(WebView view, String url) {
        // Takes whichever client the dialog or activity installed on this WebView.
        WebViewClient client = shadowOf(view).getWebViewClient();
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void privacyDialogLinksOpenTheAgreementPages() throws Exception {
        PrivacyDialog dialog = new PrivacyDialog(host);
        dialog.show();

        // True here means the dialog's client handled the custom scheme itself and opened the
        // privacy page instead of loading the link.
        assertTrue(follow(dialog.webView, "xbd://ysxy"));
        openedPage("https://h5.example/agreement.html", "隐私政策");
        assertTrue(follow(dialog.webView, "xbd://yhxy"));
        openedPage("https://h5.example/user_agreement.html", "用户协议");
        // an ordinary link stays in the dialog
        assertTrue(follow(dialog.webView, "file:///android_asset/other.html"));
        assertEquals("file:///android_asset/other.html", shadowOf(dialog.webView).getLastLoadedUrl());
        // Null confirms the ordinary link started nothing; it relies on openedPage having taken
        // the two earlier pages.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mineServicePagesLoadFollowLinksAndClose() throws Exception {
        // The two-argument call opens the page with the default options.
        MineService.openWebView(host, "https://h5.example/a.html", "页面A");
        WebUrlActivity first = openedPage("https://h5.example/a.html", "页面A");
        // a plain link loads in place; the yzxbd agree link closes the page
        assertTrue(follow(first.binding.webView, "https://h5.example/next.html"));
        assertEquals("https://h5.example/next.html", shadowOf(first.binding.webView).getLastLoadedUrl());
        assertFalse(first.isFinishing());
        // The agree link is handled by finishing the activity rather than by loading anything.
        assertTrue(follow(first.binding.webView, "yzxbd://letter_coll_agree"));
        assertTrue(first.isFinishing());

        // full screen: the toolbar floats over the page, whose top is the parent's
        MineService.openWebView(host, "https://h5.example/b.html", "页面B", true, true);
        WebUrlActivity second = openedPage("https://h5.example/b.html", "页面B");
        // The page opened with both extra flags has zoom support enabled in its WebView settings.
        assertTrue(second.binding.webView.getSettings().supportZoom());
        // The toolbar's back button finishes the page.
        second.binding.toolbar.ivBack.performClick();
        assertTrue(second.isFinishing());
    }
}
