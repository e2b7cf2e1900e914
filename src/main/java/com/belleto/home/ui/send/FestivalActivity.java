/*
 * Runs the screen for composing a scheduled message from a plan passed in the intent, then pricing
 * and paying for it. initView reads the plan, applies its theme colours, restores any saved send
 * time and caps the input length. initListener wires the clicks and text changes, and every text
 * change recomputes the character count and totalPrice. The pay dialog shows totalPrice and passes
 * the chosen pay type to the view model, while the pay-result LiveData observed in initData feeds
 * onPrepayCreated, which starts a WeChat or Alipay payment or goes straight to success. The view
 * model is told about the sync flag and the scheduled time whenever either changes.
 */
package com.belleto.home.ui.send;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.custom.utils.CompatUtils;
import com.pelvaren.custom.utils.DrawableUtils;
import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.widget.SolveEditTextScrollClash;
import com.pelvaren.pay.OnPayListener;
import com.pelvaren.pay.PayAPI;
import com.pelvaren.pay.PayResultFailType;
import com.pelvaren.pay.alipay.AliPayReq;
import com.pelvaren.pay.wxapi.WechatPayReq;
import com.belleto.base.Constant.Enums;
import com.belleto.base.Constant.EnumsPlan;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.dialog.MsgPreviewDialog;
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.dialog.SelectDateHourMinuteDialog;
import com.belleto.base.request.entity.config.SendConfigEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.request.entity.plan.PrepayData;
import com.belleto.base.router.service.MineService;
import com.belleto.base.utils.ConfigUtils;
import com.belleto.base.utils.GlideUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.home.BR;
import com.belleto.home.R;
import com.belleto.home.databinding.ActivityFestivalBinding;
import com.belleto.home.utils.SendUtils;
import com.belleto.home.viewmodel.send.FestivalViewModel;

import java.math.BigDecimal;

@Route(path = "/home/send/main")
public class FestivalActivity extends BaseActivity<ActivityFestivalBinding, FestivalViewModel> {

    /**
     * Colour int taken from the plan theme in applyTheme; it stays 0 until applyTheme runs, and
     * updateSyncIcon and the other tints read it afterwards.
     */
    public int themeColor;
    /**
     * Estimated price from updateCountAndFee; it stays null until that method first runs and is
     * set to zero when no send config is available.
     */
    public BigDecimal totalPrice;
    /**
     * Send time in seconds since the epoch, with 0 meaning none chosen; it is multiplied by 1000
     * wherever it is formatted for display.
     */
    public long scheduledTime;

    @Override
    public int onBindVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_festival;
    }

    @Override
    public void initData() {
        super.initData();
        // The observer is bound to this activity's lifecycle; null results are dropped in
        // onPrepayCreated.
        getViewModel().getPayResult().observe(this, this::onPrepayCreated);
    }

    @Override
    public void initListener() {
        super.initListener();
        //返回
        RxUtils.bindViewClickDebounced(this, binding.toolbar.ivBack, this::onBackClick);
        //同步短信
        RxUtils.bindViewClick(this, binding.llSyncLetter, this::toggleSync);
        // Tapping this text opens the public-letter dialog through SendUtils, not a send request.
        RxUtils.bindViewClickDebounced(this, binding.tvLetterWhat, this::onSendClick);
        //监听输入改变
        RxUtils.bindTextChanges(this, binding.editContent, this::postContentChanged);
        //常见问题
        RxUtils.bindViewClickDebounced(this, binding.llQuestion, this::openFaq);
        //选择定时时间
        RxUtils.bindViewClickDebounced(this, binding.llSchedule, this::showDateTimePicker);
        //预览短信内容
        RxUtils.bindViewClickDebounced(this, binding.tvSubmit, this::onPreviewClick);
        //支付
        RxUtils.bindViewClickDebounced(this, binding.llAnswer, this::onPayClick);
    }


    @Override
    public void initView() {
        super.initView();
        // The plan may be null when the extra is absent; each use below checks this and falls back
        // to a default title, no marker image and the theme returned for null.
        PlanListEntity.PlanDto planData = CompatUtils.getParcelableExtra(getIntent(), "INTENT_KEY_PLAN_DATA", PlanListEntity.PlanDto.class);
        binding.toolbar.tvTitle.setText(planData == null ? "短信通知" : planData.getName());
        if (planData != null) {
            GlideUtils.loadRoundedImageForActivity(this, binding.ivMark, planData.getMarker(), 0, 0);
        }
        //根据模版主题应用不同主题色
        EnumsPlan.PlanTheme theme = EnumsPlan.PlanTheme.getTheme(planData == null ? null : planData.getTheme());
        // Theme is applied before the other setup so themeColor is already set when a later click
        // calls updateSyncIcon.
        applyTheme(theme);

        //初始化默认值
        binding.tvTips.setSelected(true);
        binding.editContent.setOnTouchListener(new SolveEditTextScrollClash(binding.editContent));
        //初始化已保存的定时时间
        scheduledTime = planData == null ? 0 : planData.getScheduledTime();
        if (scheduledTime > 0) {
            binding.tvSchedule.setText(TimeUtils.millis2String(scheduledTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
            getViewModel().setScheduledTime(scheduledTime);
        }
        // Must run after the view is bound; with no send config the input stays unbounded.
        applyLengthFilter();
    }

    /**
     * 同步短信
     */
    private void toggleSync(Object unused) throws Exception {
        // The view's selected state is the only store of the sync flag, so it is flipped first and
        // the icon, the extra section's visibility and the view model all read the new value after
        // it.
        binding.llSyncLetter.setSelected(!binding.llSyncLetter.isSelected());
        updateSyncIcon();
        binding.llLetterTa.setVisibility(binding.llSyncLetter.isSelected() ? View.VISIBLE : View.GONE);
        getViewModel().setOpenLetter(binding.llSyncLetter.isSelected());
    }

    /**
     * 发送
     */
    private void onSendClick(Object unused) throws Exception {
        SendUtils.showPublicLetterDialog(this);
    }

    /**
     * 更新字数和费用
     *
     * @param body 输入框内容
     */
    @SuppressLint("DefaultLocale")
    public final void updateCountAndFee(String body) {
        SendConfigEntity config = ConfigUtils.getSendConfig();
        // Without a config the price becomes zero and both labels keep their previous text.
        if (config == null) {
            totalPrice = new BigDecimal(0);
            return;
        }
        int count = body == null ? 0 : body.length();
        // 根据配置计算预估支付费用
        int priceUnit = count / config.getCharsPerMessage();
        if (count % config.getCharsPerMessage() != 0) {
            priceUnit++;
        }
        // A missing per-message price counts as 1; for example, 2 units at 0.1 each give a total
        // of 0.2.
        totalPrice = (config.getPricePerMessage() == null ? new BigDecimal(1) : config.getPricePerMessage()).multiply(new BigDecimal(priceUnit));
        // Shows the count against the configured maximum, for example 130/500 when the maximum is
        // 500.
        binding.tvNum.setText(String.format("%d/%d", count, config.getMaxContentLength()));
        binding.tvTotal.setText(String.format("按照%d个字一条计费，共%d条%s元", config.getCharsPerMessage(), priceUnit, AppHelper.toPlainDecimal(totalPrice)));
    }

    private void postContentChanged(CharSequence s) throws Exception {
        // Routes the update through runOnUiThread so the view writes happen on the main thread,
        // whatever thread the text-change callback arrives on.
        runOnUiThread(() -> onContentChanged(s));
    }

    private void onContentChanged(CharSequence s) {
        updateCountAndFee(s.toString());
    }

    /**
     * 常见问题
     */
    private void openFaq(Object unused) throws Exception {
        MineService.openWebView(this, "https://help.example/Q&A.html", "常见问题", false, false);
    }

    /**
     * 设置短信定时时间
     *
     * @param scheduledTime 秒
     */
    private void setScheduledTime(long scheduledTime) {
        // Called back by the date picker with a value in seconds; it keeps the field, the label
        // and the view model in step.
        this.scheduledTime = scheduledTime;
        //默认设置的时间都为yyyy-MM-dd HH:mm:ss
        this.binding.tvSchedule.setText(TimeUtils.millis2String(scheduledTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
        this.getViewModel().setScheduledTime(scheduledTime);
    }

    /**
     * 预览短信内容
     */
    private void onPreviewClick(Object unused) throws Exception {
        showMsgPreview();
    }

    /**
     * 支付
     */
    private void onPayClick(Object unused) throws Exception {
        showPayDialog();
    }

    /**
     * 返回
     */
    private void onBackClick(Object unused) throws Exception {
        finish();
    }

    /**
     * 显示时间/日期选择dialog
     */
    private void showDateTimePicker(Object unused) throws Exception {
        // This value is in seconds: now plus 300 s, i.e. five minutes ahead. It
        // is both the earliest pickable time and the default.
        long anchorSeconds = System.currentTimeMillis() / 1000 + 300;
        // Only the first open with nothing chosen defaults to the anchor; this assignment changes
        // the field alone, and the label and view model are updated only when the picker calls
        // setScheduledTime.
        if (scheduledTime == 0) {
            scheduledTime = anchorSeconds;
        }
        SelectDateHourMinuteDialog dialog = new SelectDateHourMinuteDialog(this, true, 500, 100);
        //定时时间锚点为当前时间延迟五分钟后
        dialog.setAnchorDate(anchorSeconds);
        // Opens with the current choice preselected and the anchor passed as the lower time; the
        // picked value comes back through setScheduledTime.
        dialog.showWithTime(scheduledTime, anchorSeconds, this::setScheduledTime);
    }

    /**
     * 显示支付框
     */
    public final void showPayDialog() {
        // Shows totalPrice after AppHelper.truncateDecimalKeepTwo with a scale of 2; choosing a
        // pay type hands it to the view model's submitLetter, and onLeafUnavailable shows the
        // insufficient-balance dialog.
        new PayDialog(this).showWithLeaf(AppHelper.truncateDecimalKeepTwo(totalPrice, 2), new PayDialog.OnSelectPayListener() {
            @Override
            public void onPayTypeSelected(@NonNull Enums.PayType payType) {
                getViewModel().submitLetter(payType);
            }

            @Override
            public void onLeafUnavailable() {
                SendUtils.showInsufficientBalanceDialog(FestivalActivity.this);
            }
        });
    }

    /**
     * 根据下单响应处理支付
     */
    private void onPrepayCreated(PayCreateEntity prepayResponse) {
        // The LiveData can deliver null, which starts no payment.
        if (prepayResponse == null) {
            return;
        }
        handlePayment(prepayResponse);
    }

    /**
     * 处理支付逻辑
     */
    public final void handlePayment(@NonNull PayCreateEntity prepayResponse) {
        // When no external payment is needed, the else branch reports RESULT_OK and shows the
        // success dialog right away.
        if (prepayResponse.isNeedPay()) {
            if (Enums.PayType.WX == prepayResponse.getPayType()) {
                // WeChat needs every prepay field copied into the request; the numeric timestamp
                // is turned into a string by concatenation.
                PrepayData prepayData = prepayResponse.getPrepayData();
                WechatPayReq request = new WechatPayReq.Builder()
                        .with(this)
                        .setAppId(prepayData.getAppId())
                        .setPartnerId(prepayData.getPartnerId())
                        .setPrepayId(prepayData.getPrepayId())
                        .setPackageValue(prepayData.getPackageValue())
                        .setNonceStr(prepayData.getNonceStr())
                        .setTimeStamp(prepayData.getTimestamp() + "")
                        .setSign(prepayData.getSign())
                        .create();
                // On success RESULT_OK is set for the calling screen before the success dialog
                // appears; a cancel shows a warning and any other failure reason shows an error.
                PayAPI.payWithWechat(request, new OnPayListener() {
                    @Override
                    public void onPaySuccess() {
                        ToasterHelper.showSuccess("支付成功");
                        setResult(RESULT_OK);
                        SendUtils.showSubmitSuccessDialog(FestivalActivity.this);
                    }

                    @Override
                    public void onPayFailure(PayResultFailType errorReason) {
                        switch (errorReason) {
                            case PAY_CANCEL:
                                ToasterHelper.showWarn("支付取消");
                                break;
                            default:
                                ToasterHelper.showError("支付失败");
                                break;
                        }
                    }
                });
            } else if (Enums.PayType.ALIPAY == prepayResponse.getPayType()) {
                // Alipay needs only the single order string from the prepay data.
                AliPayReq request = new AliPayReq.Builder()
                        .with(this)
                        .setOrderInfo(prepayResponse.getPrepayData().getAlipayOrderStr())
                        .create();
                // Uses the same success and failure handling as the WeChat branch.
                PayAPI.payWithAlipay(request, new OnPayListener() {

                    @Override
                    public void onPaySuccess() {
                        ToasterHelper.showSuccess("支付成功");
                        setResult(RESULT_OK);
                        SendUtils.showSubmitSuccessDialog(FestivalActivity.this);
                    }

                    @Override
                    public void onPayFailure(PayResultFailType errorReason) {
                        switch (errorReason) {
                            case PAY_CANCEL:
                                ToasterHelper.showWarn("支付取消");
                                break;
                            default:
                                ToasterHelper.showError("支付失败");
                                break;
                        }
                    }
                });
            }
        } else {
            // A pay type other than WX or ALIPAY while payment is needed falls through both
            // branches and produces no result or message.
            setResult(RESULT_OK);
            SendUtils.showSubmitSuccessDialog(this);
        }
    }

    public final void showMsgPreview() {
        MsgPreviewDialog msgPreviewDialog = new MsgPreviewDialog(this);
        // The preview shows whatever the content box holds right now, read through AppHelper.
        msgPreviewDialog.showMessage(AppHelper.getEditTextValue(binding.editContent));
    }

    public final void updateSyncIcon() {
        // When selected, the untinted white icon is used on the theme-coloured background;
        // otherwise the green icon is tinted with themeColor, so themeColor must already be set.
        if (binding.llSyncLetter.isSelected()) {
            binding.ivSyncLetter.setBackgroundResource(R.drawable.icon_sync_letter_white);
        } else {
            Drawable drawable = DrawableUtils.tint(this, R.drawable.icon_sync_letter_green, themeColor);
            binding.ivSyncLetter.setBackground(drawable);
        }
    }

    /**
     * Static accessor that returns this activity's view model typed as BaseViewModel.
     */
    public static BaseViewModel viewModelOf(FestivalActivity thisActivity) {
        return thisActivity.getViewModel();
    }

    /**
     * 应用主题
     */
    public final void applyTheme(EnumsPlan.PlanTheme theme) {
        // White is the selected text colour of the sync label and matches the white icon that
        // updateSyncIcon uses when sync is on.
        int textColor = Color.WHITE;
        this.themeColor = theme.getColor();
        // Called right after themeColor is assigned so the sync icon picks up the new colour.
        updateSyncIcon();
        //图标着色
        Drawable smsIconDrawable = DrawableUtils.tint(this, R.drawable.icon_sms_green, themeColor);
        binding.ivSms.setBackground(smsIconDrawable);
        Drawable scheduleDrawable = DrawableUtils.tint(this, R.drawable.icon_schedule_green, themeColor);
        binding.ivSchedule.setBackground(scheduleDrawable);
        //设置背景
        binding.ivBg.setBackgroundResource(getThemeBackground(theme));
        int smsBackgroundColor = 0;
        int smsTextColor = 0;
        // Each theme pairs a light tip background with a stronger colour for the preview button;
        // any theme not listed uses the default pair.
        switch (theme) {
            case RED:
                smsBackgroundColor = Color.parseColor("#FFE9F2");
                smsTextColor = Color.parseColor("#FF9296");
                break;
            case YELLOW:
                smsBackgroundColor = Color.parseColor("#FEE9C8");
                smsTextColor = Color.parseColor("#FE7833");
                break;
            case PURPLE:
                smsBackgroundColor = Color.parseColor("#E6DBFF");
                smsTextColor = Color.parseColor("#B168C9");
                break;
            case BLUE:
                smsBackgroundColor = Color.parseColor("#DBFBFF");
                smsTextColor = Color.parseColor("#73A2F3");
                break;
            default:
                smsBackgroundColor = Color.parseColor("#FAFEEE");
                smsTextColor = Color.parseColor("#BFCD36");
                break;
        }

        binding.llTip.setBackgroundColor(smsBackgroundColor);
        binding.tvTipsTitle.getShapeDrawableBuilder().setSolidColor(themeColor).intoBackground();
        // Sync button is white when off and themeColor when selected, with the label colours
        // swapped to match.
        binding.llSyncLetter.getShapeDrawableBuilder()
                .setSolidColor(Color.WHITE).setSolidSelectedColor(themeColor)
                .intoBackground();
        binding.tvSyncLetter.getTextColorBuilder()
                .setTextColor(themeColor).setTextSelectedColor(textColor).intoTextColor();
        binding.tvLetterWhat.setTextColor(themeColor);
        binding.tvTotal.setTextColor(themeColor);
        // 禁用状态为 30% 透明度
        binding.tvSubmit.getShapeDrawableBuilder().setSolidColor(smsTextColor)
                .setSolidDisabledColor(smsTextColor & 0x00FFFFFF | 0x4C000000)
                .intoBackground();
        // Pay button follows the same rule as the preview button: the disabled colour keeps the
        // RGB of themeColor and replaces its alpha.
        binding.llAnswer.getShapeDrawableBuilder()
                .setSolidColor(themeColor)
                .setSolidDisabledColor(themeColor & 0x00FFFFFF | 0x4C000000)
                .intoBackground();
    }

    public final int getThemeBackground(EnumsPlan.PlanTheme theme) {
        // A null theme gets the default background, as do themes not listed in the switch.
        if (theme == null) {
            return R.drawable.bg_theme_default;
        }
        switch (theme) {
            case RED:
                return R.drawable.bg_theme_red;
            case YELLOW:
                return R.drawable.bg_theme_yellow;
            case PURPLE:
                return R.drawable.bg_theme_purple;
            case BLUE:
                return R.drawable.bg_theme_blue;
            default:
                return R.drawable.bg_theme_default;
        }
    }

    public final void applyLengthFilter() {
        SendConfigEntity sendConfig = ConfigUtils.getSendConfig();
        if (sendConfig == null) {
            return;
        }
        // The length filter stops typing at the configured maximum, the same figure shown after
        // the slash in the count label.
        binding.editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sendConfig.getMaxContentLength())});
    }
}
