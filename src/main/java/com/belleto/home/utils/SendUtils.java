/*
 * Builds and shows the reminder dialogs of the send flow, and routes the user on from them. Each
 * dialog method returns at once on a null context, builds its message, and gives DialogUtils a
 * confirm callback. On confirm, the submit-success dialog finishes the hosting Activity, the
 * public-letter dialog calls an empty handler, and the insufficient-balance dialog opens the
 * recharge route. Both spannable dialogs colour their last sentence red. They do this by reading
 * the builder's length just before and just after appending that sentence, and spanning that
 * range.
 */
package com.belleto.home.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.utils.CompatUtils;
import com.belleto.base.utils.DialogUtils;
import com.belleto.home.R;

public class SendUtils {

    /**
     * 销毁当前环境
     */
    public static void finishActivity(Context context) {
        // Only an Activity can be finished; for any other Context, such as an application context,
        // the call does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 提交成功
     */
    public static void showSubmitSuccessDialog(Context context) {
        if (context == null) {
            return;
        }
        String statusTip = "1.可在首页【我的】-【已发短信】查看短信状态。\n\n";
        String refundTip = "2.若您的短信最终发送失败，会在次日凌晨自动退款。";
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder(statusTip);
        // Offset where refundTip begins, so only the refund sentence is coloured red.
        int endPos = builder.length();
        builder.append(refundTip);
        int endPos2 = builder.length();
        int redColor = CompatUtils.getColor(context, R.color.red_E42929);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the red range.
        // endPos is the length of statusTip and endPos2 is the full length, so the span covers
        // exactly refundTip.
        builder.setSpan(new ForegroundColorSpan(redColor), endPos,endPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Confirming runs finishActivity. When the dialog was shown from an Activity, that
        // Activity closes once the user acknowledges the submission.
        DialogUtils.showSpannableReminder(context, "提交成功，请等待审核", builder, null, "确认", DialogUtils.DialogStyle.WHITE_GREEN_LEFT, () -> {
            finishActivity(context);
        }, null);
    }

    public static void showPublicLetterDialog(Context context) {
        if (context == null) {
            return;
        }
        String entryTip = "1、「公开信」是公开展示的发送内容，从首页底部导航「公开信」进入。\n\n";
        String syncTip = "2、若同步到公开信，则您此次发送的内容会显示在「公开信」页面，";
        String visibilityTip = "所有人均可浏览点赞，对方号码隐藏不会展示。";
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder(entryTip);
        builder.append(syncTip);
        // Offset taken after syncTip, so the red span covers only visibilityTip, the sentence about public
        // browsing and the hidden number.
        int endPos2 = builder.length();
        builder.append(visibilityTip);
        int endPos3 = builder.length();
        int redColor = CompatUtils.getColor(context, R.color.red_E42929);
        builder.setSpan(new ForegroundColorSpan(redColor), endPos2,endPos3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showSpannableReminder(context, "公开信", builder, null, "确认", DialogUtils.DialogStyle.WHITE_GREEN_LEFT, () -> {
            onPublicLetterConfirm();
        }, null);
    }

    /**
     * 公开信弹窗确认，不做任何处理
     */
    public static void onPublicLetterConfirm() {
    }

    /**
     * Only the positive button gets a callback, which opens recharge; the cancel side is given
     * null.
     */
    public static void showInsufficientBalanceDialog(Context context) {
        if (context == null) {
            return;
        }
        // 余额不足
        DialogUtils.showTitledReminder(context, "余额不足", "余额不足，请前往充值", "取消", "前往", DialogUtils.DialogStyle.WHITE_GREEN_CENTER, () -> {
            // 前往充值
            navigateToRecharge(context);
        }, null);
    }

    /**
     * 导航至充值页面
     */
    public static void navigateToRecharge(Context context) {
        // Navigation goes by path string, so this path must match the route registered for the
        // recharge screen; the given context is used to start it.
        XbdRouter.build("/mine/recharge/main")
                .navigation(context);
    }
}
