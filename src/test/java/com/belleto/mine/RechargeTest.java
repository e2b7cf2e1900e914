/*
 * Opens the recharge screen for an account holding 3 leaves and checks the package list and
 * labels. It then pays for the first package three times. The first two payments have no outcome
 * queued, so each must be cancelled, leave the balance at 3 and keep the screen open. The third
 * has an outcome that marks the order paid, so it must add the package's leaves on the server and
 * in stored user info, then close the screen.
 */
package com.belleto.mine;

import static com.belleto.testsupport.Screens.click;
import static com.belleto.mine.MineHost.loggedIn;
import static com.belleto.testsupport.Screens.row;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belleto.testsupport.Screens;
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.ui.recharge.RechargeMainActivity;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.example.billing.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J20: packages from the server, an order per payment, unpaid by default, paid when the test says so. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private static final String PHONE = "13920000020";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.registerRoutes(Screens.app());
        server = MineHost.server();
        // The queued payment outcome is cleared in both setUp and tearDown, so a paid outcome
        // cannot reach another test.
        BillingStandIn.payNext(null);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        BillingStandIn.payNext(null);
    }

    /** Taps the first package, picks the payment row (null: the preselected Alipay) and submits. */
    private static void pay(RechargeMainActivity page, Integer paymentRow) {
        // The toast shadow is reset first, so an earlier payment's toast cannot satisfy the next
        // until.
        ShadowToast.reset();
        click(row(page.binding.rvList, 0).findViewById(R.id.ll_item));
        PayDialog dialog = Screens.shown(PayDialog.class);
        if (paymentRow != null) click(dialog.contentView.findViewById(paymentRow));
        click(dialog.contentView.findViewById(com.belleto.base.R.id.tv_submit));
    }

    @Test
    public void j20UnpaidLeavesTheBalanceAndAPaidOrderAddsItsLeaves() {
        loggedIn(server, PHONE, 3);
        RechargeMainActivity page = Screens.open(RechargeMainActivity.class);
        until(() -> page.packageAdapter.getItemCount() > 0);
        assertEquals("3片", page.binding.tvLeaf.getText().toString());
        assertTrue(page.binding.tvReminder.getText().toString().contains("充值树叶属于虚拟货币"));
        View first = row(page.binding.rvList, 0);
        // The expected leaf gain is read from the first package as the server returned it, not
        // fixed in the test.
        int leaves = page.packageAdapter.getItems().get(0).getLeafNum();
        assertEquals(leaves + "片树叶", ((android.widget.TextView) first.findViewById(R.id.tv_name)).getText().toString());

        // Passing null leaves the preselected payment row in place; the next call picks ll_wx, so
        // both rows are tried while unpaid.
        pay(page, null);
        until(() -> "支付取消".equals(toast()));
        pay(page, com.belleto.base.R.id.ll_wx);
        until(() -> "支付取消".equals(toast()));
        assertEquals(3, server.getLeafNum(PHONE));
        assertFalse(page.isFinishing());

        // markOrderPaid is queued as the outcome, so the next payment marks its order paid; with 3
        // leaves and a package of n, the balance must become 3 + n.
        BillingStandIn.payNext(server::markOrderPaid);
        pay(page, com.belleto.base.R.id.ll_wx);
        until(() -> "支付成功".equals(toast()));
        until(page::isFinishing);
        assertEquals(3 + leaves, server.getLeafNum(PHONE));
        assertEquals(3 + leaves, StorageUtils.getUserInfo().getLeafNum());
    }
}
