/*
 * Drives the open-letter list screen end to end against the in-process test server. It seeds
 * twelve letters for one account, logs that account in and pays a send in leaves that publishes
 * one more letter, then adds the fragment LetterService creates to a bare activity. The single
 * test then walks the screen in a fixed order: the first page of 10, the tabs, a search, load-more
 * up to 13 and then no more pages, a refresh back to page 1, a tab switch with an empty search,
 * and the publish button. Each step waits with until for the asynchronous answer before it
 * asserts. The row helpers idle the main looper first, so the RecyclerView has laid out a row
 * before it is read.
 */
package com.belleto.letter;

import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.Constant.Enums;
import com.belleto.base.dialog.LetterPublishDialog;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.router.service.LetterService;
import com.belleto.base.utils.StorageUtils;
import com.belleto.letter.ui.LetterFragment;
import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * J16: the open letters a caller's screen shows through LetterService — the server's and one
 * published from a send — with type tabs, the search, refresh, paging, and the publish dialog.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class LetterFragmentTest {

    /**
     * Author of the seeded letters and of the send; the search later types the last four digits of
     * this phone to find its letters.
     */
    private static final String AUTHOR = "13912347788"; // nickname 用户7788

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // MMKV is initialised before any StorageUtils call, since StorageUtils stores through it;
        // the empty token leaves the session signed out until the login below.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        StorageUtils.setUserToken("");
        RouterTestSupport.registerRoutes(RuntimeEnvironment.getApplication());
        server = TestServer.get();
        TestServer.deliverOnCallingThread();
    }

    @Test
    public void openLettersListSearchPageRefreshAndPublish() {
        // 12 letters the server holds, then one published with a send paid in leaves
        server.addAccount(AUTHOR, "secret7788");
        // Twelve letters fill one page of 10 with 2 left over. With the send's letter the author
        // has 13, so load-more ends at 13 and the oldest, 第1封信, ends up at index 12.
        for (int i = 1; i <= 12; i++) {
            server.addOpenLetter(AUTHOR, "收信人" + i, "第" + i + "封信");
        }
        // Gives the author a leaf balance before a send that pays with the LEAF pay type.
        server.setLeafNum(AUTHOR, 10);
        // The login goes through the real repository, so the stored token makes the send and the
        // fragment's later requests act as this author.
        StorageUtils.setUserToken(MainApiRepository.loginByPassword(AUTHOR, "secret7788")
                .timeout(20, TimeUnit.SECONDS).blockingFirst().getData().getToken());
        Map<String, Object> send = new HashMap<>();
        send.put("phone_no", "13700001111");
        send.put("content", "老同学，好久不见");
        send.put("send_source", 1);
        send.put("is_open_letter", 1);
        send.put("open_letter_nickname", "老同学");
        send.put("pay_type", Enums.PayType.LEAF.getValue());
        // With is_open_letter set to 1 and an open_letter_nickname, the send also publishes an
        // open letter to 老同学. The message is passed to assertTrue so a refusal reports the
        // server's reason.
        HttpResult<?> sent = ApiRepository.submitSend(send).timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertTrue(sent.getMsg(), sent.isSuccessfully());
        // the newest letter is someone else's, so the search's answer is told apart from the first list
        server.addOpenLetter("13900000001", "邻居", "别人的信");

        // a caller's activity adds the fragment LetterService hands out; it loads page 1 at once
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment comes from the service, as callers get it, and the cast then reaches its
        // binding and adapter. commitNow attaches it synchronously before the waits start.
        Fragment created = LetterService.createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, created).commitNow();
        LetterFragment fragment = (LetterFragment) created;
        RecyclerView list = fragment.binding.rvVertical;
        // The first load shows one page of 10 out of the 14 letters now on the server.
        until(() -> fragment.letterAdapter.getItemCount() == 10);
        assertEquals("公开信", fragment.binding.toolbarShadow.tvTitle.getText().toString());

        // tabs 最新 (checked) and 最热
        RecyclerView tabs = fragment.binding.rvHorizontal;
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("最新", tab(tabs, 0).getText().toString());
        assertTrue(tab(tabs, 0).isSelected());

        // search by the author's phone tail: the newest first, the one from the send on top
        fragment.binding.etSearchContent.setText("7788");
        // This triggers the keyboard's search action, which runs the query for the text set just
        // above.
        fragment.binding.etSearchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait checks the top nickname, not the count, because the first list already held 10
        // items. Only the search result has 老同学 first, since the neighbour's newer letter does not
        // match 7788.
        until(() -> "老同学".equals(fragment.letterAdapter.getItems().get(0).getNickname()));
        assertEquals(10, fragment.letterAdapter.getItemCount());
        View first = row(list, 0);
        assertEquals("用户7788", text(first, R.id.tv_user_nick_name));
        assertEquals("写给：老同学", text(first, R.id.tv_nick_name));
        assertEquals("老同学，好久不见", text(first, R.id.tv_content));
        // Only the suffix is fixed here; the part before it is the date text.
        assertTrue(text(first, R.id.tv_date).endsWith(" 发表于广东"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_sex_secret).getVisibility());

        // loading more brings the last 3; then there are no more pages
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the refresh header settles first
        // autoLoadMore returns true when the layout accepts the request. The one-second idle
        // before it lets the refresh header finish, because a pull during that animation is
        // ignored.
        assertTrue(fragment.binding.srlList.autoLoadMore());
        // a pull that lands while the refresh is still settling does nothing: pull again, as a finger would
        until(() -> fragment.letterAdapter.getItemCount() == 13
                || (fragment.binding.srlList.getState() == RefreshState.None && fragment.binding.srlList.autoLoadMore() && false));
        assertEquals("第1封信", fragment.letterAdapter.getItems().get(12).getContent());
        idle();
        // With 13 of 13 loaded, the layout refuses another load-more, so autoLoadMore returns
        // false.
        assertFalse(fragment.binding.srlList.autoLoadMore());

        // refresh starts again at page 1 and shows a new letter on top
        server.addOpenLetter(AUTHOR, "新朋友", "刚写的信");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the load-more footer settles first
        assertTrue(fragment.binding.srlList.autoRefresh());
        // Refresh replaces the list with page 1 again: 10 items, headed by the letter just added
        // for 新朋友.
        until(() -> fragment.letterAdapter.getItemCount() == 10
                && "新朋友".equals(fragment.letterAdapter.getItems().get(0).getNickname()));

        // the 最热 tab takes the check and reloads; a search nobody matches empties the list
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a finger, not within the rows' 500 ms click throttle
        int[] answers = {0};
        // Counts LiveData emissions to learn when the tab's reload has answered. observeForever
        // delivers the current value on attach and the reload adds one more, hence the wait for at
        // least 2.
        fragment.getViewModel().getListLiveData().observeForever(letters -> answers[0]++);
        tab(tabs, 1).performClick();
        until(() -> answers[0] >= 2); // the tab's reload has answered, so it can't land after the search
        assertTrue(tab(tabs, 1).isSelected());
        assertFalse(tab(tabs, 0).isSelected());
        fragment.binding.etSearchContent.setText("没有这个人");
        fragment.binding.etSearchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> fragment.letterAdapter.getItemCount() == 0);

        // 写公开信 opens the publish dialog
        fragment.binding.tvPublish.performClick();
        // Idling lets the click's dialog show before ShadowDialog is queried.
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LetterPublishDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the title view of a tab row; the tests assert selection on this view.
     */
    private static TextView tab(RecyclerView tabs, int position) {
        return row(tabs, position).findViewById(R.id.tv_title);
    }

    /**
     * Idles first so pending layout passes run and the row at that position exists before
     * Screens.row looks it up.
     */
    private static View row(RecyclerView list, int position) {
        idle();
        return Screens.row(list, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
