/*
 * Checks PayDialog's two entry points. showWithLeaf shows the leaf count from the stored user info
 * and preselects leaf payment. showWithPayment can hide the leaf row and leave ALIPAY preselected.
 * Every listener callback is appended to the reports list, so each test reads its outcomes by
 * index in call order. MMKV is initialized before each dialog is built, ahead of the StorageUtils
 * calls the tests make.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belleto.base.Constant.Enums;
import com.belleto.base.R;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.utils.StorageUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J27: the pay dialog with and without leaves; LEAF with no leaves goes to its unavailable path. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    /**
     * Holds payment types and the marker string "unavailable" in the order they arrive. JUnit
     * makes a new instance per test method, so each test starts with an empty list.
     */
    private final List<Object> reports = new ArrayList<>();
    private final PayDialog.OnSelectPayListener listener = new PayDialog.OnSelectPayListener() {
        @Override
        public void onPayTypeSelected(Enums.PayType payType) {
            reports.add(payType);
        }

        @Override
        public void onLeafUnavailable() {
            reports.add("unavailable");
        }
    };

    /**
     * Initializes MMKV on every call, so the second dialog in leavesDefaultAndWx repeats the
     * initialization.
     */
    private PayDialog dialog(AppCompatActivity activity) {
        MMKV.initialize(activity);
        return new PayDialog(activity);
    }

    @Test
    public void leavesDefaultAndWx() {
        AppCompatActivity activity = DialogHost.activity();
        PayDialog dialog = dialog(activity);
        UserInfoEntity user = new UserInfoEntity();
        // With 12 leaves stored, the tv_leaf label is expected to show 12 inside its brackets.
        user.setLeafNum(12);
        StorageUtils.setUserInfo(user);
        dialog.showWithLeaf("¥6.00", listener);
        View root = dialog.contentView;
        assertEquals("¥6.00", ((TextView) root.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("（12片树叶）", ((TextView) root.findViewById(R.id.tv_leaf)).getText().toString());
        assertTrue(root.findViewById(R.id.ll_leaf).isSelected());
        DialogHost.click(root, R.id.tv_submit);
        // Submitting with the preselected leaf row reports LEAF, and the dialog closes.
        assertEquals(Enums.PayType.LEAF, reports.get(0));
        assertFalse(dialog.isShowing());

        // A new dialog for the second half. The user info with 12 leaves is still stored, so leaf
        // stays selected until ll_wx is tapped.
        PayDialog again = dialog(activity);
        again.showWithLeaf("¥6.00", listener);
        DialogHost.click(again.contentView, R.id.ll_wx);
        assertFalse(again.contentView.findViewById(R.id.ll_leaf).isSelected());
        DialogHost.click(again.contentView, R.id.tv_submit);
        // Index 1, because reports already holds LEAF from the first dialog.
        assertEquals(Enums.PayType.WX, reports.get(1));
    }

    @Test
    public void noLeavesGoesToUnavailable() {
        PayDialog dialog = dialog(DialogHost.activity());
        // An empty UserInfoEntity shows a count of 0. Submit then calls onLeafUnavailable instead
        // of reporting LEAF.
        StorageUtils.setUserInfo(new UserInfoEntity());
        dialog.showWithLeaf("¥1.00", listener);
        assertEquals("（0片树叶）", ((TextView) dialog.contentView.findViewById(R.id.tv_leaf)).getText().toString());
        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals("unavailable", reports.get(0));
    }

    @Test
    public void withoutLeavesAlipayIsDefault() {
        PayDialog dialog = dialog(DialogHost.activity());
        // false hides the leaf row and leaves ALIPAY as the selected default.
        dialog.showWithPayment("¥30.00", false, listener);
        assertEquals(View.GONE, dialog.contentView.findViewById(R.id.ll_leaf).getVisibility());
        assertTrue(dialog.contentView.findViewById(R.id.ll_alipay).isSelected());
        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals(Enums.PayType.ALIPAY, reports.get(0));
    }
}
