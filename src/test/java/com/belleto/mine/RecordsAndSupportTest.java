/*
 * Checks the sent-records screen and the customer support screen against the test server. The
 * records test submits eleven immediate sends and one scheduled an hour ahead. It then pages
 * through the list, filters by type tab and by phone, and cancels the scheduled send through its
 * confirmation dialog. The support test checks the configured QR image, a contact tap with no app
 * to open, and saving the image on a long press.
 */
package com.belleto.mine;

import static com.belleto.testsupport.Screens.await;
import static com.belleto.testsupport.Screens.click;
import static com.belleto.mine.MineHost.loggedIn;
import static com.belleto.testsupport.Screens.row;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.entity.record.SendRecordEntity;
import com.belleto.mine.ui.feedback.CustomerSupportActivity;
import com.belleto.mine.ui.send.SendRecordActivity;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** J21 customer support and J22 sent records against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndSupportTest {

    private ApiServer server;

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.registerRoutes(Screens.app());
        server = MineHost.server();
    }

    /** A send as J11 submits it, paid with leaves; scheduled (seconds) or now (0). */
    private static void send(String phone, String content, long scheduled) {
        // scheduled is in epoch seconds, with 0 meaning send at once. The submit must succeed, so
        // a refused send fails the test inside this helper.
        Map<String, Object> params = new HashMap<>();
        params.put("phone_no", phone);
        params.put("content", content);
        params.put("pay_type", Enums.PayType.LEAF.getValue());
        params.put("scheduled_time", scheduled);
        params.put("send_source", 1);
        assertTrue(await(ApiRepository.submitSend(params)).isSuccessfully());
    }

    private static int shown(SendRecordActivity page) {
        return page.recordAdapter.getItemCount();
    }

    @Test
    public void j22RecordsByTypeAndPhonePagedAndAScheduledOneCancelled() {
        loggedIn(server, "13922000022", 100);
        // One hour past now, in epoch seconds, to match the unit of scheduled_time.
        long later = System.currentTimeMillis() / 1000 + 3600;
        // Phones run from 13933000000 to 13933000010. The twelve sends cost 12 of the 100 leaves,
        // and the cancelled scheduled send is refunded, which is why 100 - 11 is expected at the
        // end.
        for (int i = 0; i < 11; i++) send("1393300" + String.format("%04d", i), "问候" + i, 0);
        send("13944440000", "预约的问候", later);

        SendRecordActivity page = Screens.open(SendRecordActivity.class);
        // The first page holds 10 of the 12 records.
        until(() -> shown(page) == 10);
        // There is one type tab per SendType value.
        assertEquals(Enums.SendType.values().length, page.typeAdapter.getItemCount());
        // a pull-up loads the next page, once the first load has settled
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // autoLoadMore must report that it started; the second page brings the total to 12.
        assertTrue(page.binding.refreshLayout.autoLoadMore());
        until(() -> shown(page) == 12);
        // a pull-down starts again from the first page, once the footer has settled
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Refreshing starts again from the first page, so the count drops back to 10.
        assertTrue(page.binding.refreshLayout.autoRefresh());
        until(() -> shown(page) == 10);

        // "发送中" tab: the scheduled one only
        click(row(page.binding.listViewExtra, 1).findViewById(R.id.tv_title));
        until(() -> shown(page) == 1);
        // Only the scheduled send is still pending, so its phone is the one shown.
        assertEquals("13944440000", page.recordAdapter.getItems().get(0).getPhoneNo());
        // "全部" again, then a phone search
        click(row(page.binding.listViewExtra, 0).findViewById(R.id.tv_title));
        until(() -> shown(page) == 10);
        page.binding.editText.setText("13933000007");
        // The search is triggered as the keyboard's search key would trigger it, after the text is
        // set.
        page.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // i = 7 produced 13933000007, so exactly one record matches.
        until(() -> shown(page) == 1);
        View sent = row(page.binding.listView, 0);
        assertEquals("发送成功", ((TextView) sent.findViewById(R.id.tv_status)).getText().toString());
        // A send that went out at once shows no cancel button.
        assertEquals(View.GONE, sent.findViewById(R.id.tv_cancel_pending).getVisibility());

        page.binding.editText.setText("13944440000");
        page.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The previous search also showed one record, so scheduledTime > 0 is also checked to rule
        // out reading that stale result.
        until(() -> shown(page) == 1 && page.recordAdapter.getItems().get(0).getScheduledTime() > 0);
        View scheduled = row(page.binding.listView, 0);
        assertEquals(View.VISIBLE, scheduled.findViewById(R.id.tv_cancel_pending).getVisibility());
        click(scheduled.findViewById(R.id.tv_cancel_pending));
        android.app.Dialog confirm = Screens.shown(com.belleto.base.dialog.ReminderDialog.class);
        // the cancel button keeps the send
        click(confirm.findViewById(com.belleto.base.R.id.tv_cancel));
        // Dismissing with cancel must keep send status 0; confirming must change it to 3 and set
        // isRefund to 1.
        assertEquals(0, page.recordAdapter.getItems().get(0).getSendStatus());
        click(row(page.binding.listView, 0).findViewById(R.id.tv_cancel_pending));
        click(Screens.shown(com.belleto.base.dialog.ReminderDialog.class).findViewById(com.belleto.base.R.id.tv_confirm));
        until(() -> page.recordAdapter.getItemCount() == 1 && page.recordAdapter.getItems().get(0).getSendStatus() == 3);
        SendRecordEntity cancelled = page.recordAdapter.getItems().get(0);
        assertEquals(1, cancelled.getIsRefund());
        // the leaf comes back
        assertEquals(100 - 11, server.getLeafNum("13922000022"));
    }

    @Test
    public void j21SupportShowsTheConfiguredQrOpensWechatAndSavesTheImage() {
        TestServer.trustForUrlConnections();
        loggedIn(server, "13921000021", 0);
        CustomerSupportActivity page = Screens.open(CustomerSupportActivity.class);
        // The QR URL comes from the config stored by loggedIn.
        assertEquals("https://api.example/static/service_qr.png", page.contactConfig.getQrCodeUrl());
        until(() -> page.binding.icon.getDrawable() != null);

        click(page.binding.container);
        // No app can handle the contact tap on the test device, so only the install hint toast
        // appears.
        until(() -> "请先安装微信".equals(toast()));

        // a long press saves the QR image shown to the pictures
        assertTrue(page.binding.icon.performLongClick());
        until(() -> "保存成功".equals(toast()));
        // The first insert recorded by the shadow content resolver is the saved image. Its display
        // name is the last path segment of the QR URL, and its relative path sits under Pictures.
        ContentValues saved = shadowOf(page.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("service_qr.png", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Pictures/yslf", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
    }
}
