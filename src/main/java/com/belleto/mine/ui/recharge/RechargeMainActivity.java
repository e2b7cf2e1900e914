/*
 * Shows recharge packages in a grid and takes the user through payment for the one they tap. A tap
 * opens a PayDialog, and the chosen pay type is sent to the view model's createPayOrder. The order
 * result comes back through the getPayCreateResult observer into startPay, which either skips
 * payment or starts the WeChat or Alipay SDK through PayAPI. A successful payment sets RESULT_OK
 * and calls refreshUserInfo(true). The leaf balance is read from StorageUtils, and it is reloaded
 * after a LOGIN_SUCCESS bus event or an ADD op type from the view model.
 */
package com.belleto.mine.ui.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.RecyclerViewItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.GridItemDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.custom.rxbus.RxBus;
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
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PrepayData;
import com.belleto.base.request.entity.recharge.RechargePackageEntity;
import com.belleto.base.utils.ConfigUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityRechargeMainBinding;
import com.belleto.mine.viewmodel.recharge.RechargeViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/mine/recharge/main")
public class RechargeMainActivity extends BaseActivity<ActivityRechargeMainBinding, RechargeViewModel> {
    /**
     * Created in initPackageList and null until then; showPackages dereferences it, so the package
     * list must be initialised before the packages LiveData delivers.
     */
    public SimpleMultiTypeAdapter<RechargePackageEntity> packageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_main;
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvTitle.setText("充值套餐");
        binding.tvReminder.setText(ConfigUtils.getRechargeTip());
        initPackageList();
    }


    @Override
    public void initData() {
        super.initData();
        // Three observers tie the view model's LiveData to this screen: the package list, the
        // created pay order and the op-type signal.
        getViewModel().getRechargePackages().observe(this, this::showPackages);
        getViewModel().getPayCreateResult().observe(this, this::onPayCreated);
        getViewModel().getOpType().observe(this, this::handleOpType);
        // Registered after the observers so the first package load is delivered to showPackages.
        reloadData();
    }

    /**
     * EDIT closes the screen, ADD only re-reads the stored leaf count, and any other op type is
     * ignored.
     */
    private void handleOpType(Enums.OpType type) {
        if (Enums.OpType.EDIT == type){
            finish();
        }else if (Enums.OpType.ADD == type){
            updateLeafCount();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Debounced through RxUtils so that quick repeated taps on back produce one finish call.
        RxUtils.bindViewClickDebounced(this, binding.toolbar.ivBack, this::onBackClick);
        // Bus events are observed on the main thread because onAppEvent touches views;
        // bindLifecycle ties the subscription to this activity, and errors go to onError, which
        // drops them.
        RxBus.getDefault().register(this).toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::onAppEvent, RechargeMainActivity::onError);
    }


    public final void initPackageList(){
        SimpleItemViewBinder<RechargePackageEntity> binder = new SimpleItemViewBinder<>(R.layout.item_recharge_package_list, new RecyclerViewItemViewBinder.ItemBindView<RechargePackageEntity>(){
            @Override
            public void onBindView(ViewHolderHelper helper, RechargePackageEntity data, int position) {
                // For example, a leafNum of 100 renders as "100片树叶", and the total and unit prices
                // pass through AppHelper.toPlainDecimal before "¥" or "元/树叶" is added.
                helper.setText(R.id.tv_name, String.format("%s片树叶", data.getLeafNum()))
                        .setText(R.id.tv_price, String.format("¥%s", AppHelper.toPlainDecimal(data.getTotalPrice())))
                        .setText(R.id.tv_unit, String.format("%s元/树叶", AppHelper.toPlainDecimal(data.getUnitPrice())))
                        .setVisibility(R.id.iv_prefer, data.isRecommendItem() ? View.VISIBLE : View.GONE);
                helper.addOnClickListener(R.id.ll_item);
                // The listener captures this row's data, so onItemClick acts on the bound entity
                // rather than looking it up again by position.
                helper.setOnItemChildClickListener((adapter, view, tempPosition) -> onItemClick(data, adapter, view, tempPosition));
            }

            private void onItemClick(RechargePackageEntity item, ViewGroup adapter, View view, int position){
                int id = view.getId();
                // Only taps on the ll_item container open the pay dialog; any other child id is
                // ignored.
                if (id == R.id.ll_item){
                    showPayDialog(item);
                }
            }
        });
        packageAdapter = new SimpleMultiTypeAdapter<>();
        packageAdapter.register(RechargePackageEntity.class, binder);
        // The dimension is returned in pixels as a float, and the int cast truncates it before it
        // becomes the grid spacing.
        GridItemDecoration decoration = new GridItemDecoration((int)getResources().getDimension(R.dimen.m_dp_14));
        binding.rvList.addItemDecoration(decoration);
        binding.rvList.setAdapter(packageAdapter);
        // With no item animator, replacing the items redraws the grid without change animations.
        binding.rvList.setItemAnimator(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void showPackages(List<RechargePackageEntity> list){
        packageAdapter.setItems(list);
    }



    private void onPayCreated(PayCreateEntity data){
        // A null result is ignored, so no payment starts.
        if (data == null) return;
        startPay(data);
    }

    private void onAppEvent(AppEvent event) throws Exception {
        // Only LOGIN_SUCCESS causes a reload; other bus flags are ignored.
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS) {
            reloadData();
        }
    }

    /**
     * Packages load asynchronously through the view model, while the leaf count is read at once
     * from local storage and may show the stored value until a later update.
     */
    public final void reloadData(){
        getViewModel().loadRechargePackages();
        updateLeafCount();
    }

    /**
     * A pay type other than WX or ALIPAY matches neither branch, so nothing happens for it.
     */
    public final void startPay(@NonNull PayCreateEntity payCreateEntity) {
        // 不需要支付
        if (!payCreateEntity.isNeedPay()) {
            // When no payment is required, the SDK is skipped and user info is refreshed straight
            // away.
            loadPackages();
            return;
        }
        if (Enums.PayType.WX == payCreateEntity.getPayType()) {//微信
            PrepayData prepayData = payCreateEntity.getPrepayData();
            PayAPI.payWithWechat(
                    new WechatPayReq.Builder()
                            .with(this)
                            // 设置微信支付AppId
                            .setAppId(prepayData.getAppId())
                            // 设置微信支付商户号
                            .setPartnerId(prepayData.getPartnerId())
                            // 设置预支付订单
                            .setPrepayId(prepayData.getPrepayId())
                            .setPackageValue(prepayData.getPackageValue())
                            .setNonceStr(prepayData.getNonceStr())
                            // 设置时间戳
                            .setTimeStamp(prepayData.getTimestamp() + "")
                            // 设置签名
                            .setSign(prepayData.getSign())
                            .create(),
                    new OnPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ToasterHelper.showSuccess("支付成功");
                            // RESULT_OK tells the caller that a payment succeeded before the user
                            // info is refreshed.
                            setResult(Activity.RESULT_OK);
                            loadPackages();
                        }

                        @Override
                        public void onPayFailure(PayResultFailType type) {
                            // A cancel shows an info toast and every other failure type shows an
                            // error toast; neither path refreshes data.
                            switch (type) {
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
        } else if (Enums.PayType.ALIPAY == payCreateEntity.getPayType()) {//支付宝
            PayAPI.payWithAlipay(new AliPayReq.Builder()
                            .with(RechargeMainActivity.this)
                            .setOrderInfo(payCreateEntity.getPrepayData().getAlipayOrderStr())
                            .create(),
                    new OnPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ToasterHelper.showSuccess("支付成功");
                            setResult(Activity.RESULT_OK);
                            loadPackages();
                        }

                        @Override
                        public void onPayFailure(PayResultFailType type) {
                            switch (type) {
                                case PAY_CANCEL:
                                    ToasterHelper.showInfo("支付取消");
                                    break;
                                default:
                                    ToasterHelper.showError("支付失败");
                                    break;
                            }
                        }
                    });
        }
    }

    public final void showPayDialog(@NonNull RechargePackageEntity entity){
        // The amount shown in the dialog comes from truncateDecimalKeepTwo on the package total;
        // the chosen pay type creates an order for this package id, and its result reaches
        // onPayCreated.
        new PayDialog(this).showWithPayment(AppHelper.truncateDecimalKeepTwo(entity.getTotalPrice(), 2), false, new PayDialog.OnSelectPayListener() {
            @Override
            public void onPayTypeSelected(@NonNull Enums.PayType payType) {
                getViewModel().createPayOrder(entity.getId(), payType);
            }

            @Override
            public void onLeafUnavailable() {

            }
        });
    }

    /**
     * Only calls refreshUserInfo(true); the package list itself is not reloaded here.
     */
    public final void loadPackages(){
        getViewModel().refreshUserInfo(true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from a payment app, refreshes user info with the
        // false flag.
        getViewModel().refreshUserInfo(false);
    }

    public final void updateLeafCount(){
        UserInfoEntity userInfoEntity = StorageUtils.getUserInfo();
        if (userInfoEntity != null) {
            // A stored leafNum of 30 shows as "30片"; if no user info is stored, the previous text
            // is left as it is.
            binding.tvLeaf.setText(String.format("%s片", userInfoEntity.getLeafNum()));
        }
    }

    public static void onError(Throwable throwable) throws Exception {
    }


    private void onBackClick(Object o) throws Exception {
        finish();
    }
}
