/*
 * Screen for creating a long-term plan of the type named in the intent: zodiac, weather or custom.
 * initView reads the type and the title, shows the rows and reminder text for that type, and
 * stores the type in PlanCreateViewModel. Each picker dialog writes its chosen value both into a
 * TextView and into the view model. Save opens a pay dialog priced from the configured package
 * that matches the chosen day count. Picking a pay type submits the order, and the view model's
 * pay-result LiveData drives handlePayment, which finishes with RESULT_OK when no payment is
 * needed or after WeChat or Alipay reports success.
 */
package com.belleto.plan.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.wheelview.WheelBean;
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
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.dialog.SelectDateDialog;
import com.belleto.base.dialog.SelectHourMinuteDialog;
import com.belleto.base.dialog.SelectRegionDialog;
import com.belleto.base.dialog.SelectValueDialog;
import com.belleto.base.request.entity.config.PlanConfigEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PrepayData;
import com.belleto.base.utils.ConfigUtils;
import com.belleto.base.utils.DialogUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.plan.BR;
import com.belleto.plan.R;
import com.belleto.plan.databinding.ActivityPlanLongCreateBinding;
import com.belleto.plan.viewmodel.PlanCreateViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/plan/long/create")
public class PlanLongCreateActivity extends BaseActivity<ActivityPlanLongCreateBinding, PlanCreateViewModel> {

    @SuppressLint("DefaultLocale")
    @Override
    public void initListener() {
        super.initListener();

        // Every click goes through RxUtils' debounced binding, so rapid repeated taps do not each
        // open a dialog.
        RxUtils.bindViewClickDebounced(this, binding.toolbar.ivBack, this::closeActivity);
        // Each text change updates the character counter in onDescriptionChanged.
        RxUtils.bindTextChanges(this, binding.titleEdit, this::onDescriptionChanged);

        RxUtils.bindViewClickDebounced(this, binding.dateLayout, this::showDateDialog);
        RxUtils.bindViewClickDebounced(this, binding.timeLayout, this::showTimeDialog);
        RxUtils.bindViewClickDebounced(this, binding.daysLayout, this::showDaysDialog);
        RxUtils.bindViewClickDebounced(this, binding.zodiacLayout, this::showZodiacDialog);
        RxUtils.bindViewClickDebounced(this, binding.cityLayout, this::showRegionDialog);
        // Save opens the pay dialog; the order is only submitted once a pay type is chosen there.
        RxUtils.bindViewClickDebounced(this, binding.saveButton, this::showPayDialog);
    }

    @Override
    public void initView() {
        super.initView();

        // The title comes from INTENT_KEY_TITLE, which PlanFragment.onItemClick fills with the
        // plan name.
        binding.toolbar.tvTitle.setText(String.format("创建「%s」", getIntent().getStringExtra("INTENT_KEY_TITLE")));

        // If the extra is missing, the value defaults to NONE. No branch below then matches, so no
        // extra row is shown and the reminder text is not set here.
        int planValue = getIntent().getIntExtra("INTENT_KEY_ID_VALUE", EnumsPlan.PlanType.NONE.getValue());
        EnumsPlan.PlanType planType = EnumsPlan.PlanType.typeOf(planValue);
        // Only the matching type makes its extra row visible: the zodiac row for ZODIAC, the city
        // row for WEATHER.
        if(EnumsPlan.PlanType.ZODIAC == planType) {
            binding.zodiacLayout.setVisibility(View.VISIBLE);
            binding.reminderText.setText(String.format("1. 开始发送日期最早可从明天开始，计划期间内，系统每天会在您选择的时间点给通知对象发送一条短信。\n\n2. %s。", "当前计划发送的是您选择的星座当天运势内容，不支持自定义配置内容"));

        } else if (EnumsPlan.PlanType.WEATHER == planType) {
            binding.cityLayout.setVisibility(View.VISIBLE);
            binding.reminderText.setText(String.format("1. 开始发送日期最早可从明天开始，计划期间内，系统每天会在您选择的时间点给通知对象发送一条短信。\n\n2. %s。", "当前计划发送的是您选择的城市当天天气情况，不支持自定义配置内容"));

        } else if (EnumsPlan.PlanType.CUSTOMER == planType) {
            binding.reminderText.setText(String.format("1. 开始发送日期最早可从明天开始，计划期间内，系统每天会在您选择的时间点给通知对象发送一条短信。\n\n2. %s。", "创建计划后可在【我的】，【已建计划】页面中配置每天发送的短信内容，不配置则使用系统随机文案"));

        }
        // The stored type is later read back in showPayDialog as planType.getValue() for submit.
        getViewModel().setPlanType(planType);
    }

    @Override
    public int onBindVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_long_create;
    }

    @Override
    public void initData() {
        super.initData();

        // Each order response from the view model drives the payment flow.
        getViewModel().getPayResult().observe(this, this::handlePayment);
    }

    /**
     * 显示支付框：价格为所选天数套餐的价格，计划按类型创建（每种长期计划一个）
     */
    private void showPayDialog(Object obj) throws Exception {
        // The price stays ZERO if no package matches planDay, for example when no day count has
        // been chosen yet.
        BigDecimal price = BigDecimal.ZERO;
        for (PlanConfigEntity.PackageDto item : ConfigUtils.getPackageList()) {
            // planDay holds the day count as a string, set by onDaysSelected from a WheelBean
            // value built as days + "". A package with 30 days therefore matches "30". If several
            // packages match, the last one wins.
            if ((item.getDays() + "").equals(getViewModel().planDay)) {
                price = item.getPrice();
            }
        }
        new PayDialog(this).showWithLeaf(AppHelper.truncateDecimalKeepTwo(price, 2), new PayDialog.OnSelectPayListener() {
            @Override
            public void onPayTypeSelected(@NonNull Enums.PayType payType) {
                // Submits the plan type's int value with the chosen pay type; the response comes
                // back through getPayResult.
                getViewModel().submit(getViewModel().planType.getValue(), payType);
            }

            @Override
            public void onLeafUnavailable() {
                // Shown when the leaf balance cannot cover the price. The confirm action routes to
                // the recharge screen, and cancel has no action.
                DialogUtils.showTitledReminder(PlanLongCreateActivity.this, "余额不足", "余额不足，请前往充值", "取消", "前往", DialogUtils.DialogStyle.WHITE_GREEN_CENTER,
                        () -> XbdRouter.build("/mine/recharge/main").navigation(PlanLongCreateActivity.this), null);
            }
        });
    }

    /**
     * 根据下单响应处理支付：无需支付（树叶已扣）即创建成功，否则拉起微信或支付宝
     */
    private void handlePayment(PayCreateEntity payCreate) {
        // An order that needs no payment counts as created at once.
        if (!payCreate.isNeedPay()) {
            onPlanCreated();
            return;
        }
        OnPayListener listener = new OnPayListener() {
            @Override
            public void onPaySuccess() {
                onPlanCreated();
            }

            @Override
            public void onPayFailure(PayResultFailType errorReason) {
                // A cancel and other failures only differ in their toast; the activity stays open
                // so the user can save again.
                if (PayResultFailType.PAY_CANCEL == errorReason) {
                    ToasterHelper.showWarn("支付取消");
                } else {
                    ToasterHelper.showError("支付失败");
                }
            }
        };
        // Which prepay fields are used depends on the pay type: WeChat needs the app, partner and
        // prepay ids, and Alipay only needs the order string.
        PrepayData prepayData = payCreate.getPrepayData();
        // Pay types other than WX and ALIPAY start no payment.
        if (Enums.PayType.WX == payCreate.getPayType()) {
            PayAPI.payWithWechat(new WechatPayReq.Builder().with(this).setAppId(prepayData.getAppId()).setPartnerId(prepayData.getPartnerId())
                    .setPrepayId(prepayData.getPrepayId()).setPackageValue(prepayData.getPackageValue()).setNonceStr(prepayData.getNonceStr())
                    .setTimeStamp(prepayData.getTimestamp() + "").setSign(prepayData.getSign()).create(), listener);
        } else if (Enums.PayType.ALIPAY == payCreate.getPayType()) {
            PayAPI.payWithAlipay(new AliPayReq.Builder().with(this).setOrderInfo(prepayData.getAlipayOrderStr()).create(), listener);
        }
    }

    private void onPlanCreated() {
        ToasterHelper.showSuccess("创建成功");
        // RESULT_OK is set before finish so the calling screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    private void closeActivity(Object obj) throws Exception {
        finish();
    }

    @SuppressLint("DefaultLocale")
    public final List<WheelBean> buildDayOptions() {
        // Each configured package becomes one wheel item, labelled with its days and price, whose
        // value is the day count as a string. A null package list gives an empty picker.
        List<WheelBean> dayOptions = new ArrayList<>();

        List<PlanConfigEntity.PackageDto> packageList = ConfigUtils.getPackageList();
        if (packageList != null) {
            for (PlanConfigEntity.PackageDto item : packageList) {
                dayOptions.add(new WheelBean(String.format("%d天 (%s元)", item.getDays(), AppHelper.toPlainDecimal(item.getPrice())), item.getDays()+""));
            }
        }

        return dayOptions;
    }

    public final List<WheelBean> buildZodiacOptions() {
        List<WheelBean> zodiacOptions = new ArrayList<>();
        for (Enums.ZodiacSign zodiac : Enums.ZodiacSign.values()) {
            // Signs whose value is 0 are left out of the picker.
            if (zodiac.getValue() == 0) {
                continue;
            }
            // The value is the sign's int as a string, which onZodiacSelected reads back with
            // getIntValue.
            zodiacOptions.add(new WheelBean(String.format("%s (%s)", zodiac.getName(), zodiac.getDateRange()), zodiac.getValue() + ""));
        }
        return zodiacOptions;
    }

    private void showDaysDialog(Object obj) throws Exception {
        new SelectValueDialog(this, buildDayOptions())
                .showWithTitle(null, this::onDaysSelected);
    }

    private void showZodiacDialog(Object obj) throws Exception {
        new SelectValueDialog(this, buildZodiacOptions())
                .showWithTitle(null, this::onZodiacSelected);
    }

    private void showDateDialog(Object obj) throws Exception {
        String time = binding.dateText.getText().toString();
        // An empty field starts the picker one day ahead, the earliest start date the reminder
        // text allows.
        time = TextUtils.isEmpty(time) ? TimeUtils.getDateAfterDays(1) : time;

        new SelectDateDialog(this)
                .showWithInitTime(time, (year, month, day) -> {
                    onDateSelected(year, month, day);
                });
    }

    private void showTimeDialog(Object obj) throws Exception {
        String time = binding.timeText.getText().toString();
        // Formats the current time as "yyyy-MM-dd HH:mm" and keeps the part after the space, such
        // as "08:05".
        time = TextUtils.isEmpty(time) ? TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm").split(" ")[1] : time;

        new SelectHourMinuteDialog(this)
                .showWithValue(time, (hour, minute) -> {
                    onTimeSelected(hour, minute);
                });
    }

    private void showRegionDialog(Object obj) throws Exception {
        new SelectRegionDialog(this)
                .showWithListener(null, (city, cityCode) -> {
                    onRegionSelected(city, cityCode);
                });
    }

    private void onZodiacSelected(WheelBean item) {
        // The label shows the sign's name, while the view model stores its int value.
        binding.zodiacText.setText(Enums.ZodiacSign.signOf(item.getIntValue()).getName());
        getViewModel().setConstellation(item.getIntValue());
    }

    private void onDaysSelected(WheelBean item) {
        binding.daysText.setText(item.getText());
        // The value stored here is the day-count string that showPayDialog compares against each
        // package.
        getViewModel().setPlanDay(item.getValue().toString());
    }

    private void onDateSelected(WheelBean year, WheelBean month, WheelBean day) {
        // The year value is used as is, while month and day are zero-padded; month 3 and day 7
        // give "-03-07" after the year.
        String time = String.format("%s-%02d-%02d", year.getValue(), month.getIntValue(), day.getIntValue());
        binding.dateText.setText(time);
        getViewModel().setStartDate(time);
    }

    private void onTimeSelected(WheelBean hour, WheelBean minute) {
        // Hour 8 and minute 5 become "08:05".
        String time = String.format("%02d:%02d", hour.getIntValue(), minute.getIntValue());
        binding.timeText.setText(time);
        getViewModel().setDailyTime(time);
    }

    private void onRegionSelected(String city, String cityCode) {
        binding.cityText.setText(city);
        // Both the city name and its code are stored in the view model.
        getViewModel().setCity(city);
        getViewModel().setCityCode(cityCode);
    }

    private void onDescriptionChanged(CharSequence charSequence) throws Exception {
        // Shows the current length over 30, for example "12/30" for 12 characters; this method
        // only displays the count.
        binding.totalText.setText(String.format("%d/30", charSequence.length()));
    }
}
