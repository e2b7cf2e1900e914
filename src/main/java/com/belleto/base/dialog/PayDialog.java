/*
 * Bottom dialog for choosing how to pay, through the leaf, alipay or wx rows. showWithPayment
 * shows the dialog and fills in the total. When leaves are allowed it also fills in the stored
 * leaf count, then simulates a tap on the default row so handleClick marks it and sets payType.
 * The three rows act as one choice: selecting one clears the other two. Submit reports payType, or
 * the empty-leaf case, to the listener and dismisses in every case.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.Constant.Enums;
import com.belleto.base.R;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.utils.StorageUtils;

public class PayDialog extends BaseBottomDialog {

    public ViewBinder binder;
    public TextView totalText;
    public LinearLayout leafLayout, alipayLayout, wxLayout;
    public TextView leafText;
    /**
     * Set only by the row branches in handleClick and read when submit is tapped.
     */
    public Enums.PayType payType;
    /**
     * Leaf balance from the last showWithPayment call with leaves enabled. It is 0 when no user
     * info is stored.
     */
    public int leafNum;
    public OnSelectPayListener listener;

    public PayDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_pay, null);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        binder = new ViewBinder(view);
        totalText = binder.findView(R.id.tv_total);
        leafLayout = binder.findView(R.id.ll_leaf);
        leafText = binder.findTextView(R.id.tv_leaf);
        alipayLayout = binder.findView(R.id.ll_alipay);
        wxLayout = binder.findView(R.id.ll_wx);
        binder.addClickId(R.id.iv_close, false);
        binder.addClickId(R.id.ll_leaf, false);
        binder.addClickId(R.id.ll_alipay, false);
        binder.addClickId(R.id.ll_wx, false);
        binder.addClickId(R.id.tv_submit);

        binder.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (R.id.iv_close == view.getId()) {
            dismiss();
        } else if (R.id.tv_submit == view.getId()) {
            if (listener != null) {
                // Choosing leaves with a balance of 0 calls onLeafUnavailable instead of reporting
                // LEAF. With a balance of 12, submit reports LEAF as usual.
                if (Enums.PayType.LEAF == payType && leafNum == 0) {
                    listener.onLeafUnavailable();
                } else {
                    listener.onPayTypeSelected(payType);
                }
            }
            // Dismisses after the callback, whether or not a listener is set.
            dismiss();
        } else if (R.id.ll_leaf == view.getId()) {
            // Clicking a row that is already selected changes nothing, so payType keeps its value.
            if (!leafLayout.isSelected()) {
                leafLayout.setSelected(true);
                alipayLayout.setSelected(false);
                wxLayout.setSelected(false);
                payType = Enums.PayType.LEAF;
            }
        } else if (R.id.ll_alipay == view.getId()) {
            if (!alipayLayout.isSelected()) {
                leafLayout.setSelected(false);
                alipayLayout.setSelected(true);
                wxLayout.setSelected(false);
                payType = Enums.PayType.ALIPAY;
            }
        } else if (R.id.ll_wx == view.getId()) {
            if (!wxLayout.isSelected()) {
                leafLayout.setSelected(false);
                alipayLayout.setSelected(false);
                wxLayout.setSelected(true);
                payType = Enums.PayType.WX;
            }
        }
    }

    /**
     * 显示金额以及选择支付方式
     */
    @SuppressLint("DefaultLocale")
    public void showWithPayment(String total, boolean useLeaf, OnSelectPayListener listener) {
        if (!this.isShowing()) {
            show();
        }
        this.listener = listener;

        totalText.setText(total);
        if (useLeaf) {
            leafLayout.setVisibility(View.VISIBLE);
            //显示树叶
            //显示支付方式 默认树叶支付
            UserInfoEntity userInfo = StorageUtils.getUserInfo();
            // Reset on each leaf-enabled show so a balance from an earlier user does not carry
            // over when no user info is stored.
            leafNum = 0;
            if (userInfo != null) {
                leafNum = userInfo.getLeafNum();
            }
            leafText.setText(String.format("（%d片树叶）", leafNum));
            // The simulated tap runs the leaf branch of handleClick, which makes leaves the
            // default choice. With 12 leaves the label reads "（12片树叶）".
            leafLayout.performClick();
        } else {
            //隐藏树叶 默认支付宝支付
            leafLayout.setVisibility(View.GONE);
            // The leaf row is hidden, so the alipay row becomes the default, and any earlier leaf
            // selection is cleared.
            alipayLayout.performClick();
        }
    }

    @SuppressLint("DefaultLocale")
    public void showWithLeaf(String total, OnSelectPayListener listener) {
        // Shorthand for showWithPayment with the leaf row shown.
        showWithPayment(total, true, listener);
    }

    public interface OnSelectPayListener {
        /**
         * 选择支付方式回调
         */
        void onPayTypeSelected(@NonNull Enums.PayType payType);

        /**
         * 树叶为0 点击支付
         */
        void onLeafUnavailable();
    }
}
