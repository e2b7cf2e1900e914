/*
 * Tests the reply tab and the chat with one phone, using TestServer, where each send made during
 * setup is answered by a reply posted for that phone. signInWithReplies creates an account, signs
 * it in, sends to each phone with leaf payment and posts a reply, with delivery on the calling
 * thread so these blocking calls complete during setup; at the end it restores DefaultAppScheduler
 * so the screens' own requests run normally. The tests then open ReplyFragment or
 * UserReplyChatActivity and read their adapters, message lists and view texts, polling with until
 * for results that arrive asynchronously.
 */
package com.belleto.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belleto.testsupport.Screens.open;
import static com.belleto.testsupport.Screens.shown;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.Constant.Enums;
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.router.service.ReplyService;
import com.belleto.base.utils.StorageUtils;
import com.belleto.reply.ui.ReplyFragment;
import com.belleto.reply.ui.UserReplyChatActivity;
import com.belleto.testsupport.AppTestRunner;
import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.App;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.hjq.toast.Toaster;
import com.pelvaren.custom.widget.chatview.data.Message;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J14 and J15: the reply tab and the paid chat, against the server stand-in, whose SMS side posts
 * the replies from phones the user sent to.
 */
@RunWith(AppTestRunner.class)
@Config(application = App.class, qualifiers = "zh-rCN")
public class ReplyFlowsTest {

    /**
     * One password shared by every account these tests create and log in.
     */
    private static final String PASSWORD = "reply123";
    private ApiServer server;
    private Application app;

    @org.junit.After
    public void tearDown() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Toaster.init(app);
        server = TestServer.get();
        RouterTestSupport.registerRoutes(app);
    }

    /** A new account with leaves, signed in, that sent to each phone (paid with leaves) and got a reply. */
    private void signInWithReplies(String me, int leaves, String... phones) {
        server.addAccount(me, PASSWORD);
        server.setLeafNum(me, leaves);
        TestServer.deliverOnCallingThread();
        LoginEntity login = MainApiRepository.loginByPassword(me, PASSWORD).blockingFirst().getData();
        StorageUtils.setUserToken(login.getToken());
        StorageUtils.setAppConfig(MainApiRepository.getConfig().blockingFirst().getData());
        for (String phone : phones) {
            Map<String, Object> send = new HashMap<>();
            send.put("phone_no", phone);
            send.put("content", "节日快乐");
            send.put("send_source", 1);
            send.put("is_open_letter", 0);
            // Every setup send is paid with leaves, so each phone given here takes leaves from the
            // starting balance before any test step runs.
            send.put("pay_type", Enums.PayType.LEAF.getValue());
            assertTrue(ApiRepository.submitSend(send).blockingFirst().isSuccessfully());
            // Must return true, or the phone has no reply for the tab and chat to show.
            assertTrue(server.postIncomingReply(phone, "谢谢" + phone));
        }
        // User info is fetched after the sends, so the stored copy reflects the leaves they used.
        StorageUtils.setUserInfo(ApiRepository.getUserInfo().blockingFirst().getData().getUserInfo());
        // Restored last: requests made after this no longer arrive on the calling thread.
        RetrofitClient.setScheduler(new DefaultAppScheduler());
    }

    /**
     * Collects every TextView's text, depth first in child order; a ViewGroup that is also a
     * TextView contributes its own text before its children's.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private UserReplyChatActivity openChat(String phone) {
        Intent intent = new Intent(app, UserReplyChatActivity.class).putExtra("INTENT_KEY_MOBILE", phone);
        UserReplyChatActivity chat = open(UserReplyChatActivity.class, intent);
        // The chat is only usable once its history has loaded; with an empty input the send button
        // must be disabled.
        until(() -> !chat.binding.chatView.getMessageList().isEmpty());
        assertFalse(chat.binding.tvSubmit.isEnabled());
        return chat;
    }

    private PayDialog typeAndSend(UserReplyChatActivity chat, String text) {
        chat.binding.etContent.setText(text);
        // Idles the main looper so the view reacts to the new text before the send button's state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.binding.tvSubmit.isEnabled());
        chat.binding.tvSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(PayDialog.class);
    }

    private static View rowAt(RecyclerView list, int position) {
        // Scrolls first so the row at that position is laid out before Screens.row looks it up.
        list.scrollToPosition(position);
        return Screens.row(list, position);
    }

    private static int iconOf(View row) {
        // Compares resource ids, read from the shadow of the icon drawable, rather than the
        // drawables themselves.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void j14ReplyTabPagesToTheEndWithReadAndUnreadRowsAndOpensTheChat() throws Exception {
        String[] phones = new String[11];
        // Eleven phones, one more than the first page of 10, so a single load-more brings the
        // count to 11 and then shows the footer text.
        for (int i = 0; i < phones.length; i++) phones[i] = String.format("1391414%04d", i);
        signInWithReplies("13814140014", 30, phones);

        AppCompatActivity host = open(AppCompatActivity.class, null);
        ReplyFragment fragment = (ReplyFragment) ReplyService.createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        until(() -> fragment.adapter.getItemCount() == 10);
        assertEquals("用户回复", fragment.binding.toolbar.tvTitle.getText().toString());
        // A phone from the first page is read; the replies' send times decide which phones that page holds.
        String readPhone = fragment.adapter.getItems().get(3).getPhoneNo();
        TestServer.deliverOnCallingThread();
        // Fetching one phone's reply detail directly marks it read on the server, with delivery on
        // the calling thread just for this blocking call.
        ApiRepository.getReplyDetail(readPhone).blockingFirst();
        RetrofitClient.setScheduler(new DefaultAppScheduler());

        fragment.binding.refreshLayout.autoLoadMore();
        until(() -> fragment.adapter.getItemCount() == 11);
        until(() -> texts(fragment.binding.refreshLayout.getRefreshFooter().getView()).contains("没有更多数据了"));

        // The refresh reloads the first page, back to 10 rows, now with the read state from the
        // server.
        fragment.binding.refreshLayout.autoRefresh();
        until(() -> fragment.adapter.getItemCount() == 10);

        RecyclerView list = fragment.binding.recyclerView;
        int readAt = -1;
        // The read phone's position is looked up again after the refresh instead of reusing index
        // 3.
        for (int i = 0; i < 10; i++) if (fragment.adapter.getItems().get(i).getPhoneNo().equals(readPhone)) readAt = i;
        View readRow = rowAt(list, readAt);
        assertTrue(texts(readRow).contains("回复内容：谢谢" + readPhone));
        assertEquals(R.drawable.icon_msg_read, iconOf(readRow));
        // Any other first-page row must still be unread; index 1 is used when the read row is at
        // 0.
        assertEquals(R.drawable.icon_msg_unread, iconOf(rowAt(list, readAt == 0 ? 1 : 0)));

        readRow.findViewById(R.id.cl_item).performClick();
        UserReplyChatActivity chat = open(UserReplyChatActivity.class, shadowOf(app).getNextStartedActivity());
        until(() -> !chat.binding.chatView.getMessageList().isEmpty());
        assertEquals("和「" + readPhone + "」的对话", chat.binding.toolbar.tvTitle.getText().toString());
    }

    @Test
    public void j15ChatShowsStatusesAndSendsAPaidReply() {
        String phone = "13915150001";
        signInWithReplies("13815150015", 10, phone);

        UserReplyChatActivity chat = openChat(phone);
        List<Message> history = chat.binding.chatView.getMessageList();
        // Two messages: the setup send on the right with its status, and the posted reply on the
        // left.
        assertEquals(2, history.size());
        assertEquals(Message.MessagePosition.RIGHT, history.get(0).getPosition());
        assertEquals("发送成功", history.get(0).getStatusText());
        assertEquals(Message.MessagePosition.LEFT, history.get(1).getPosition());
        assertEquals("谢谢" + phone, history.get(1).getContent());

        PayDialog pay = typeAndSend(chat, "新年好");
        assertEquals("计费1条", chat.binding.tvTotal.getText().toString());
        // Submitting the dialog unchanged pays with leaves.
        pay.contentView.findViewById(com.belleto.base.R.id.tv_submit).performClick();
        until(() -> chat.binding.chatView.getMessageList().size() == 3);
        Message sent = chat.binding.chatView.getMessageList().get(2);
        assertEquals("新年好", sent.getContent());
        assertEquals("发送成功", sent.getStatusText());
        // A successful send clears the input.
        assertEquals("", chat.binding.etContent.getText().toString());
        // 10 leaves minus 8 leaves means two leaves went on the setup send and this reply
        // together.
        assertEquals(8, server.getLeafNum("13815150015"));
    }

    @Test
    public void j15UnpaidAndShortOfLeavesKeepTheText() throws InterruptedException {
        String phone = "13915150002";
        signInWithReplies("13815150025", 1, phone);
        UserReplyChatActivity chat = openChat(phone);

        // WeChat: the billing stand-in answers cancelled, nothing is sent and the text stays
        PayDialog pay = typeAndSend(chat, "在吗");
        // Chooses the ll_wx option, which the billing answers as cancelled.
        pay.contentView.findViewById(com.belleto.base.R.id.ll_wx).performClick();
        pay.contentView.findViewById(com.belleto.base.R.id.tv_submit).performClick();
        until(() -> "支付取消".equals(toast()));
        assertEquals("在吗", chat.binding.etContent.getText().toString());
        // Still two messages, so the cancelled payment added nothing to the chat.
        assertEquals(2, chat.binding.chatView.getMessageList().size());

        // a second tap after the send button's 800 ms click throttle; the one leaf went on the first send: leaves lead to the top-up reminder, the text stays
        Thread.sleep(900);
        PayDialog leaves = typeAndSend(chat, "在吗？");
        // Submitting without choosing an option pays with leaves, and with none left the top-up
        // reminder appears.
        leaves.contentView.findViewById(com.belleto.base.R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reminder = shown(com.belleto.base.dialog.ReminderDialog.class);
        assertTrue(reminder.isShowing());
        assertTrue(texts(reminder.getWindow().getDecorView()).contains("余额不足，请前往充值"));
        // The unsent text stays in the input after the reminder as well.
        assertEquals("在吗？", chat.binding.etContent.getText().toString());
    }
}
