/*
 * Drives the personal-centre screen: a header with avatar, nickname and user number, plus a
 * RecyclerView of five fixed function rows. setupAdapter wires a data-binding row binder to
 * bindFunctionItem, which sets icons, the leaf count on the leaf row, and per-title navigation or
 * a share dialog. onResume, an OK activity result and a login-success app event each call
 * refreshData to ask the view model for user info. The header and leaf count are redrawn from
 * stored user info by updateUserInfo, which runs whenever the view model's opType emits and when
 * the leaf row binds.
 */
package com.belleto.mine.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleDataBindingItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerPaintDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;
import com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.utils.CompatUtils;
import com.pelvaren.umeng.Platform;
import com.pelvaren.umeng.UmengShare;
import com.pelvaren.umeng.ui.ShareDialog;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.BaseFragment;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.entity.FunctionEntity;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.config.ShareConfigEntity;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.utils.ConfigUtils;
import com.belleto.base.utils.GlideUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.FragmentMineBinding;
import com.belleto.mine.databinding.ItemMineFunctionListBinding;
import com.belleto.mine.viewmodel.MineViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心Fragment
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> {

    /**
     * Weak reference to the leaf row's tvNum, set in bindFunctionItem, so updateUserInfo can write
     * the count without keeping a recycled view alive. It is null until that row has bound.
     */
    public WeakReference<TextView> leafNumRef;

    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Created in setupAdapter; initData calls setItems on it, so it must already be set by then.
     */
    public SimpleMultiTypeAdapter<FunctionEntity> adapter;

    /**
     * The arguments passed in through MineProvider are ignored.
     */
    public static MineFragment newInstance(Object... objects) {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();

        List<FunctionEntity> list = new ArrayList<>();
        list.add(new FunctionEntity("购买树叶", R.drawable.icon_recharge));
        list.add(new FunctionEntity("联系客服", R.drawable.icon_customer_service));
        list.add(new FunctionEntity("已发短信", R.drawable.icon_send_record));
        list.add(new FunctionEntity("分享", R.drawable.icon_share));
        list.add(new FunctionEntity("设置", R.drawable.icon_setting_green));
        // The titles act as keys: bindFunctionItem and the click switch match these exact strings,
        // so renaming one here needs the same change there. The opType observer that follows uses
        // the fragment as lifecycle owner, so it stops receiving once the fragment is destroyed.
        adapter.setItems(list);

        //监听全局操作类型变更事件
        getViewModel().getOpType().observe(this, this::onOpTypeChanged);
    }

    @Override
    public void initListener() {
        // The header click that follows is debounced, so a fast double tap opens the profile page
        // once. App events are delivered to onAppEvent on the main thread, the subscription is
        // bound to the fragment's lifecycle, and its error consumer ignores the throwable.
        super.initListener();

        //头像点击
        RxUtils.bindViewClickDebounced(this, binding.clHead, o -> {
            XbdRouter.build("/mine/setting/profileInfo").navigation();
        });

        //监听全局事件
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycleToDestroy())
                .subscribe(this::onAppEvent, e -> {
                });

    }

    @Override
    public void initView() {
        super.initView();

        binding.toolbar.ivBack.setVisibility(View.GONE);
        binding.toolbar.tvTitle.setText("个人中心");

        //注册Activity回调
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onActivityResult);

        // The launcher registered just above sends its results to onActivityResult, which
        // refreshes only on RESULT_OK.
        setupAdapter();

    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from the recharge, support or settings pages
        // requests the user info again.
        super.onResume();

        //刷新数据
        refreshData();
    }

    /**
     * 设置并注册recyclerView适配器
     */
    public final void setupAdapter() {
        // The single registered type is FunctionEntity, with each row inflated from
        // item_mine_function_list and filled by bindFunctionItem.
        adapter = new SimpleMultiTypeAdapter<>();
        // 注册一种类型
        SimpleDataBindingItemViewBinder<FunctionEntity, ItemMineFunctionListBinding> binder = new SimpleDataBindingItemViewBinder<>(
                R.layout.item_mine_function_list, (binding, entity, position) -> bindFunctionItem(binding, entity, position)
        );
        adapter.register(FunctionEntity.class, binder);

        //设置recyclerView分割线
        int dividerColor = CompatUtils.getColor(getContext(), R.color.separate_gray_EAEAEA);
        float dividerHeight = getResources().getDimension(R.dimen.m_dp_1);
        // The predicate leaves out the last row: with 5 items, positions 0 to 3 get a line below
        // them and position 4 gets none.
        DividerPaintDecoration divider = new DividerPaintDecoration(dividerColor,
                dividerHeight, RecyclerView.VERTICAL, (position, itemCount) -> position != itemCount - 1);
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定功能条目
     */
    private void bindFunctionItem(ItemMineFunctionListBinding binding, FunctionEntity entity, int position) {
        //设置ICON
        binding.ivIcon.setBackgroundResource(entity.getIconId());

        // This title marks the leaf row. Its tvNum is remembered and then filled straight away
        // from stored user info.
        if ("购买树叶".equals(entity.getTitle())) {//特殊处理
            leafNumRef = new WeakReference<>(binding.tvNum);
            //显示当前剩余树叶数量
            updateUserInfo();
        } else {
            // Rows are recycled, so every other row clears tvNum in case the view last showed the
            // leaf count.
            binding.tvNum.setText(null);
        }

        //设置item点击事件
        binding.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, @NonNull BaseBindViewHolder holder) {
                // Every bind creates a new listener that captures this row's entity, so the switch
                // reads that entity's title and not the holder's position.
                switch (entity.getTitle()) {
                    case "购买树叶":
                        XbdRouter.build("/mine/recharge/main").navigation(getActivity());
                        break;
                    case "联系客服":
                        XbdRouter.build("/mine/feedback/customerSupport").navigation(getActivity());
                        break;
                    case "已发短信":
                        XbdRouter.build("/mine/send/reocrd").navigation(getActivity());
                        break;
                    case "分享":
                        // With no stored share config, the click does nothing.
                        ShareConfigEntity config = ConfigUtils.getShareConfig();
                        if (config == null) {
                            return;
                        }
                        // WeChat-style dialog using the configured title, content and link, no
                        // image URL, and the launcher icon resource. The listener only shows a
                        // toast for success, failure or cancel.
                        new ShareDialog.Builder(getActivity(), ShareDialog.ShareStyle.WECHAT)
                                .setShareData(config.getShareTitle(),
                                        config.getShareContent(),
                                        config.getShareUrl(),
                                        null,
                                        R.mipmap.ic_launcher)
                                .setListener(new UmengShare.OnShareListener() {
                                    @Override
                                    public void onShareSuccess(Platform platform) {
                                        ToasterHelper.show("分享成功");
                                    }

                                    @Override
                                    public void onShareError(Platform platform, Throwable throwable) {
                                        ToasterHelper.show("分享失败");
                                    }

                                    @Override
                                    public void onCancel(Platform platform) {
                                        ToasterHelper.show("分享取消");
                                    }

                                })
                                .create()
                                .show();
                        break;
                    case "设置":
                        XbdRouter.build("/mine/setting/app").navigation(getActivity());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 当有回调时处理
     */
    private void onActivityResult(ActivityResult result){
        // Any other result code leaves the screen as it is.
        if (Activity.RESULT_OK == result.getResultCode()){//成功时刷新
            refreshData();
        }
    }

    /**
     * 当有APP事件发送时处理
     */
    private void onAppEvent(AppEvent event) throws Exception {
        // Only LOGIN_SUCCESS causes a refresh; other flags are ignored.
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS){//刷新个人中心
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    public final void refreshData() {
        //请求用户信息
        getViewModel().requestUserInfo();
    }

    /**
     * 刷新UI
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public final void updateUserInfo() {
        // Reads the saved user from storage, not from a request result, so the screen shows
        // whatever was saved last. The opType value that triggers this call is not used.
        UserInfoEntity userInfo = StorageUtils.getUserInfo();
        if (userInfo != null) {
            //头像
            GlideUtils.loadImageForFragment(this, binding.ivAvatar, userInfo.getAvatar(), R.drawable.icon_avatar_tree);

            // A null or empty nickname falls back to the placeholder.
            String nickname = "暂未设置昵称";
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                nickname = userInfo.getNickname();
            }
            binding.tvNickName.setText(nickname);

            // With no user number, the label shows only its prefix.
            if (TextUtils.isEmpty(userInfo.getUserNo())) {
                binding.tvUserNo.setText("编号：");
            } else {
                binding.tvUserNo.setText("编号：" + userInfo.getUserNo());
            }

            if (leafNumRef != null && leafNumRef.get() != null) {
                // %d needs an integral leaf count; for example, 12 gives 剩余树叶：12片. Nothing is
                // written if the leaf row has not bound yet or its view has been collected.
                leafNumRef.get().setText(String.format("剩余树叶：%d片", userInfo.getLeafNum()));
            }
        } else {
            // With no stored user, only the nickname and number get placeholders; the avatar and
            // the leaf row keep what they last showed.
            binding.tvNickName.setText("暂未设置昵称");
            binding.tvUserNo.setText("编号：");
        }
    }

    /**
     * 监听全局操作类型变更
     *
     * @param opType 操作类型
     */
    private void onOpTypeChanged(Enums.OpType opType) {

        //更新用户信息
        updateUserInfo();
    }

}
