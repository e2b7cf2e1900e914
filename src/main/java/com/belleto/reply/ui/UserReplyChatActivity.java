/*
 * Shows one phone number's reply thread in chat style and sends a new paid reply to it. The number
 * comes from the launching intent, and the thread comes from UserReplyChatViewModel through
 * LiveData and is rebuilt into chat messages on every load. As the user types, the fee is worked
 * out from the send config (characters per message, price per message). Pressing send opens a pay
 * dialog, and the chosen pay type goes to sendReply. The view model's pay-create result then goes
 * either to a WeChat or Alipay payment or, when no payment is needed, straight to clearing the
 * input. Each successful path reloads the thread.
 */
package com.belleto.reply.ui;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.widget.chatview.data.Message;
import com.pelvaren.pay.OnPayListener;
import com.pelvaren.pay.PayAPI;
import com.pelvaren.pay.PayResultFailType;
import com.pelvaren.pay.alipay.AliPayReq;
import com.pelvaren.pay.wxapi.WechatPayReq;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.config.SendConfigEntity;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PrepayData;
import com.belleto.base.request.entity.reply.UserReplyDetailEntity;
import com.belleto.base.utils.ConfigUtils;
import com.belleto.base.utils.DialogUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.reply.R;
import com.belleto.reply.databinding.ActivityUserReplyChatBinding;
import com.belleto.reply.viewmodel.UserReplyChatViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 和用户的回复内容界面（聊天样式）
 */
@Route(path = "/reply/chat")
public class UserReplyChatActivity extends BaseActivity<ActivityUserReplyChatBinding, UserReplyChatViewModel> {

    /**
     * Read from storage in initData; it supplies the avatar for the user's own messages and may be
     * null.
     */
    public UserInfoEntity userInfo;
    /**
     * Taken from the intent extra in initView; it is used for loading the thread, for the title
     * and for sending.
     */
    public String mobile;
    /**
     * Recomputed by updateFee on every text change and shown, cut to two decimals, in the pay
     * dialog.
     */
    public BigDecimal totalFee;    // 支付金额

    public void loadMessages() {
        getViewModel().loadChat(mobile);
    }

    /**
     * The check matters because this runs from a posted runnable, which may fire after the
     * activity has started finishing.
     */
    private void scrollToBottom() {
        if (isFinishing()) {
            return;
        }

        binding.chatView.scrollToBottom(0, false);
    }

    private void showMessages(List<UserReplyDetailEntity> detailList) {
        if (detailList == null) {
            return;
        }

        // 组装成聊天所需
        List<Message> list = new ArrayList<>();

        // The detail list is read from its last index down, so details A, B, C become chat
        // messages C, B, A.
        for (int i = detailList.size() - 1; i >= 0; i--) {
            UserReplyDetailEntity detail = detailList.get(i);

            Message message = new Message();
            message.setPosition(
                    detail.isMine() ? Message.MessagePosition.RIGHT : Message.MessagePosition.LEFT
            );

            // Own messages use the user's avatar URL, and fall back to a local drawable when there
            // is no user info or the URL is empty.
            if (detail.isMine()) {
                if (userInfo != null) {
                    message.setAvatarUrl(userInfo.getAvatar());
                }

                if (TextUtils.isEmpty(message.getAvatarUrl())) {
                    message.setAvatarRes(R.drawable.icon_avatar_msg);
                }
            } else {
                message.setAvatarVisitorRes(R.drawable.icon_avatar_other);
            }

            // 聊天时间
            message.setTime(TimeUtils.getFriendlyTimeSpanByNow(detail.getCreateTime() * 1000L));

            // 聊天内容
            message.setContent(detail.getContent());

            // 发送状态
            if (detail.getSendStatus() == 2) {
                message.setStatus(Message.MessageStatus.SEND_SUCCESS);
                message.setStatusText("发送成功");
            } else if (detail.getSendStatus() == 0) {
                message.setStatus(Message.MessageStatus.NONE);
                message.setStatusText("等待发送");
            } else if (detail.getSendStatus() == 1) {
                message.setStatus(Message.MessageStatus.NONE);
                message.setStatusText("发送中");
            } else if (detail.getSendStatus() == 3) {
                message.setStatus(Message.MessageStatus.SEND_FAIL);
                if (detail.getExamineStatus() == 2) {
                    message.setStatusText("审核未通过");
                } else {
                    message.setStatusText("发送失败");
                }
            }

            list.add(message);
        }

        // This must be read before setList replaces the messages, so that only a move from an
        // empty list to a filled one triggers the scroll.
        boolean isFirstLoad = binding.chatView.getMessageList().isEmpty();

        binding.chatView.setList(list);

        // 滚动到底部(第一次加载列表时使用滚动；空的-非空-滚动)
        if (isFirstLoad) {
            // Posting to the RecyclerView defers the scroll until after the current message queue
            // work, so it runs after the new list has been handed over.
            binding.chatView.getRecyclerView().post(this::scrollToBottom);
        }
    }

    /**
     * A null pay-create result is ignored, so nothing is paid or cleared.
     */
    private void onPayCreated(PayCreateEntity payCreateEntity) {
        if (payCreateEntity == null) {
            return;
        }

        pay(payCreateEntity);
    }

    /**
     * When payment is needed, only WX and ALIPAY types start a payment, and any other type does
     * nothing. When no payment is needed, the input is cleared and the thread reloaded at once.
     */
    public final void pay(@NonNull PayCreateEntity entity) {
        if (entity.isNeedPay()) {
            // 需要支付
            if (Enums.PayType.WX == entity.getPayType()) {
                PrepayData payData = entity.getPrepayData();
                PayAPI.payWithWechat(
                        new WechatPayReq.Builder()
                                .with(this)
                                .setAppId(payData.getAppId())
                                .setPartnerId(payData.getPartnerId())
                                .setPrepayId(payData.getPrepayId())
                                .setPackageValue(payData.getPackageValue())
                                .setNonceStr(payData.getNonceStr())
                                .setTimeStamp(payData.getTimestamp() + "")
                                .setSign(payData.getSign())
                                .create(),
                        new OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                // 支付成功
                                ToasterHelper.showSuccess("支付成功");

                                // RESULT_OK goes back to the caller that opened this screen for a
                                // result, such as ReplyFragment with request code 10.
                                setResult(RESULT_OK);

                                clearInput();
                            }

                            @Override
                            public void onPayFailure(PayResultFailType failType) {
                                // 支付失败
                                switch (failType) {
                                    // A cancel shows an info toast and every other failure type
                                    // shows an error. The input is kept in both cases, so the user
                                    // can retry.
                                    case PAY_CANCEL:
                                        ToasterHelper.showInfo("支付取消");
                                        break;

                                    default:
                                        ToasterHelper.showError("支付失败");
                                        break;
                                }
                            }
                        }
                );
            } else if (Enums.PayType.ALIPAY == entity.getPayType()) {
                // Alipay needs only the order string from the prepay data, where WeChat takes
                // separate fields.
                PayAPI.payWithAlipay(
                        new AliPayReq.Builder()
                                .with(this)
                                .setOrderInfo(entity.getPrepayData().getAlipayOrderStr())
                                .create(),
                        new OnPayListener() {
                            @Override
                            public void onPaySuccess() {
                                // 支付成功
                                ToasterHelper.showSuccess("支付成功");

                                setResult(RESULT_OK);

                                clearInput();
                            }

                            @Override
                            public void onPayFailure(PayResultFailType failType) {
                                // 支付失败
                                switch (failType) {
                                    case PAY_CANCEL:
                                        ToasterHelper.showInfo("支付取消");
                                        break;

                                    default:
                                        ToasterHelper.showError("支付失败");
                                        break;
                                }
                            }
                        }
                );
            }
        } else {
            // 不需要支付
            clearInput();
        }
    }


    /**
     * setFilters replaces any filters already on the field with a single length cap from the send
     * config. With no config, the field has no cap.
     */
    public final void limitInputLength() {
        SendConfigEntity config = ConfigUtils.getSendConfig();
        if (config == null) {
            return;
        }

        binding.etContent.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(config.getMaxContentLength())
                }
        );
    }

    /**
     * Empty input is dropped here, so the pay dialog never opens for blank content.
     */
    private void onSendClick(Object o) throws Exception {
        String content = AppHelper.getEditTextValue(binding.etContent);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 显示支付弹窗
        showPayDialog(content);
    }

    private void onBackClick(Object o) throws Exception {
        finish();
    }

    private void updateFeeByText(CharSequence s) {
        updateFee(s.toString());
    }

    /**
     * RxTextView.textChanges also emits the current text on subscribe, so the fee and counter
     * labels are filled before the first keystroke. The submit button is enabled only while the
     * text is not empty.
     */
    private void onInputChanged(CharSequence s) throws Exception {
        runOnUiThread(
                () -> {
                    updateFeeByText(s);
                }
        );

        binding.tvSubmit.setEnabled(s.length() > 0);
    }

    private void onAppEvent(AppEvent event) throws Exception {
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS) {
            loadMessages();
        }
    }

    public static void onError(Throwable e) throws Exception {
    }

    /**
     * Only the submit button answers true; every other view answers false.
     */
    @Override
    public boolean isViewTriggerClickWhenHideKeyboard(View v) {
        if (v == binding.tvSubmit) {
            return true;
        }

        return false;
    }

    /**
     * Reloading brings the newly sent reply into the thread, and setting null text empties the
     * field. That change then runs onInputChanged, which recomputes the fee as zero messages and
     * disables submit.
     */
    public final void clearInput() {
        // 刷新聊天内容
        loadMessages();

        // 清空输入框
        binding.etContent.setText(null);
    }

    /**
     * 显示支付弹窗
     */
    public final void showPayDialog(String content) {
        PayDialog dialog = new PayDialog(this);
        // The dialog gets the fee cut to two decimals. Picking a pay type hands mobile, content
        // and type to sendReply, whose pay-create result comes back through onPayCreated.
        dialog.showWithLeaf(
                AppHelper.truncateDecimalKeepTwo(totalFee, 2),
                new PayDialog.OnSelectPayListener() {
                    @Override
                    public void onPayTypeSelected(@NonNull Enums.PayType type) {
                        // 支付
                        getViewModel().sendReply(mobile, content, type);
                    }

                    // Called when the balance cannot cover the fee. The reminder's confirm action
                    // opens the recharge route, and its cancel has no action.
                    @Override
                    public void onLeafUnavailable() {
                        // 金额不足
                        // 前往充值
                        DialogUtils.showTitledReminder(
                                UserReplyChatActivity.this,
                                "余额不足",
                                "余额不足，请前往充值",
                                "取消",
                                "前往",
                                DialogUtils.DialogStyle.WHITE_GREEN_CENTER,
                                () -> {
                                    goToRecharge();
                                },
                                null
                        );
                    }

                    private void goToRecharge() {
                        XbdRouter.build("/mine/recharge/main")
                                .navigation(UserReplyChatActivity.this);
                    }
                }
        );
    }

    @SuppressLint("DefaultLocale")
    public final void updateFee(String content) {
        SendConfigEntity config = ConfigUtils.getSendConfig();
        if (config == null) {
            totalFee = new BigDecimal(0);
        } else {
            // 总字数
            int totalCount = content == null ? 0 : content.length();

            // 一个短信包多少个字
            int singleMsgContain = config.getCharsPerMessage();

            // 计费条数
            int msgCondition = totalCount / singleMsgContain;

            if (totalCount % singleMsgContain != 0) {
                msgCondition += 1;
            }

            // 每条多少钱
            BigDecimal priceEach = config.getPricePerMessage() == null ? new BigDecimal(1) : config.getPricePerMessage();

            totalFee = priceEach.multiply(new BigDecimal(msgCondition));

            // 更新状态
            // 计费条数
            binding.tvTotal.setText(String.format("计费%s条", msgCondition));
            // The counter shows typed length over the configured maximum, for example 150/500.
            binding.tvNum.setText(String.format("%d/%d", totalCount, config.getMaxContentLength()));
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The list's own pull-to-refresh and load-more are turned off; the thread is reloaded only
        // by explicit calls.
        binding.srlList.setEnableRefresh(false);
        binding.srlList.setEnableLoadMore(false);

        userInfo = StorageUtils.getUserInfo();

        // Both observers are registered before the first load, so the first thread result is
        // handled.
        getViewModel().getChatDetails()
                .observe(this, this::showMessages);
        getViewModel().getPayCreate()
                .observe(this, this::onPayCreated);

        // 加载聊天
        loadMessages();
    }

    @Override
    public void initListener() {
        super.initListener();

        // throttleFirst drops further taps for 800 ms after a handled one, so a double tap closes
        // the screen or opens the pay dialog only once.
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::onBackClick);

        RxTextView.textChanges(binding.etContent)
                .as(bindLifecycle())
                .subscribe(this::onInputChanged);

        RxView.clicks(binding.tvSubmit)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::onSendClick);

        // A login success reloads the thread; events are delivered on the main thread.
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycleToDestroy())
                .subscribe(this::onAppEvent, UserReplyChatActivity::onError);
    }

    @Override
    public void initView() {
        super.initView();

        mobile = getIntent().getStringExtra("INTENT_KEY_MOBILE");

        // The title embeds the phone number from the intent, so a missing extra shows as the text
        // "null".
        binding.toolbar.tvTitle.setText(String.format("和「%s」的对话", mobile));

        limitInputLength();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_reply_chat;
    }

}
