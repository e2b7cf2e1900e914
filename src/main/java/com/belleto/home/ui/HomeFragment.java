/*
 * Builds the home screen from the cached index configuration: a top image, a looping banner and a
 * bottom list, all filled by loadConfig. initData loads the configuration once, and a bus
 * subscription reloads it on each config-updated event. Both subscriptions in initListener end
 * when the fragment is destroyed. Taps on all three areas go to handleDtoClick, which routes by
 * the item's type. topDto and adapter are set by loadConfig and read by the click handlers, and
 * loadConfig uses the view binding, so it can only run once the binding exists.
 */
package com.belleto.home.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.base.mvvm.viewmodel.NoneViewModel;
import com.pelvaren.architecture.glide.GlideApp;
import com.pelvaren.architecture.router.XbdBundle;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerSpaceDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.custom.rxbus.RxBus;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;
import com.belleto.base.bean.IndexBannerEntity;
import com.belleto.base.common.BaseFragment;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.config.IndexConfigEntity;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.router.service.MineService;
import com.belleto.base.utils.ConfigUtils;
import com.belleto.base.utils.GlideUtils;
import com.belleto.home.R;
import com.belleto.home.databinding.FragmentHomeBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, NoneViewModel> {
    /**
     * Replaced on every load with a non-empty bottom list; null until the first such load.
     */
    public SimpleMultiTypeAdapter<IndexConfigEntity.IndexDataDto> adapter;
    /**
     * First entry of the top list, or null when that list is missing or empty; the top image click
     * reads it.
     */
    public IndexConfigEntity.IndexDataDto topDto;

    /**
     * The arguments are ignored; each call returns a new fragment.
     */
    public static HomeFragment newInstance(Object... args) {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        loadConfig();
    }

    @Override
    public void initListener() {
        super.initListener();
        RxView.clicks(binding.imageView)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycleToDestroy())
                .subscribe(this::onTopImageClick);
        // Events are delivered on the main thread because loadConfig touches views; stream errors
        // go to onEventError, which discards them.
        RxBus.getDefault().register(HomeFragment.this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycleToDestroy())
                .subscribe(this::onAppEvent, HomeFragment::onEventError);
    }


    private void onAppEvent(AppEvent event) throws Exception {
        // Events with any other flag are ignored.
        if (event.getFlag() == AppEvent.CONFIG_UPDATED) {
            //重新获取首页配置信息
            loadConfig();
        }
    }

    public final void loadConfig() {
        IndexConfigEntity configEntity = ConfigUtils.getIndexConfig();
        // With no cached configuration, every view keeps what it showed before.
        if (configEntity == null) return;
        //顶部图片
        List<IndexConfigEntity.IndexDataDto> topData = configEntity.getTopList();
        // When the top list is empty, the old image stays on screen but taps become no-ops,
        // because handleDtoClick returns early on null.
        topDto = topData == null || topData.isEmpty() ? null : topData.get(0);
        if (topDto != null) {
            GlideUtils.loadRoundedImageForFragment(this, binding.imageView, topDto.getImageUrl(), 0, 0);
        }
        //banner轮播图
        List<IndexConfigEntity.IndexDataDto> bannerData = configEntity.getBannerList();
        // An empty or missing banner list leaves any earlier banner untouched.
        if (bannerData != null && !bannerData.isEmpty()) {
            setupBanner(bannerData);
        }
        //底部列表
        List<IndexConfigEntity.IndexDataDto> bottomData = configEntity.getBottomList();
        if (bottomData != null && !bottomData.isEmpty()) {
            // setupBottomList has to run before setItems because it creates the adapter that
            // setItems fills; the title row is only made visible here.
            setupBottomList();
            binding.llListTitle.setVisibility(View.VISIBLE);
            adapter.setItems(bottomData);
        }
    }

    public final void setupBottomList() {
        SimpleItemViewBinder<IndexConfigEntity.IndexDataDto> itemViewBinder = new SimpleItemViewBinder<>(R.layout.item_index_bottom_list, this::bindBottomItem);
        adapter = new SimpleMultiTypeAdapter<>();
        adapter.register(IndexConfigEntity.IndexDataDto.class, itemViewBinder);
        DividerSpaceDecoration divider = new DividerSpaceDecoration(this::applyItemSpacing);
        // A new divider is built on each call but added only when none exists, so repeated loads
        // don't stack extra spacing.
        if (binding.recyclerView.getItemDecorationCount() == 0) binding.recyclerView.addItemDecoration(divider);
        // With nested scrolling off, the list moves with the surrounding scroll view.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
    }

    private void applyItemSpacing(int position, int itemCount, Rect outRect) {
        // Every item except the last gets a bottom gap of m_dp_12; with 3 items, positions 0 and 1
        // get the gap and position 2 gets none.
        if (position != itemCount - 1) {
            outRect.bottom = (int) getResources().getDimension(R.dimen.m_dp_12);
        }
    }

    private void bindBottomItem(ViewHolderHelper helper, IndexConfigEntity.IndexDataDto item, int position) {
        GlideUtils.loadRoundedImageForFragment(HomeFragment.this,
                helper.getView(R.id.iv_icon), item.getImageUrl(), 0, 0);
        // The icon becomes a child-click target, and the listener captures this item, so the tap
        // routes this item's dto whatever index i reports.
        helper.addOnClickListener(R.id.iv_icon);
        helper.setOnItemChildClickListener((viewGroup, view, i) ->
                onBottomItemClick(item, viewGroup, view, i));
    }

    private void onBottomItemClick(IndexConfigEntity.IndexDataDto item, ViewGroup viewGroup, View view, int i) {
        handleDtoClick(item);
    }

    public final void setupBanner(List<IndexConfigEntity.IndexDataDto> originalList) {
        // Each wrapper keeps both the image url and the source dto, so a banner click can recover
        // the dto.
        List<IndexBannerEntity> finalList = new ArrayList<>();
        for (IndexConfigEntity.IndexDataDto dto : originalList) {
            IndexBannerEntity bannerDto = new IndexBannerEntity();
            bannerDto.setImageUrl(dto.getImageUrl());
            bannerDto.setDataDto(dto);
            finalList.add(bannerDto);
        }
        //如果只有一张图，则复制一份
        boolean changed = false;
        // A single entry is duplicated: a list of 1 becomes 2 entries that share the same url and
        // dto, and changed records this.
        if (finalList.size() == 1) {
            IndexBannerEntity bannerDto = new IndexBannerEntity();
            bannerDto.setImageUrl(finalList.get(0).getImageUrl());
            bannerDto.setDataDto(finalList.get(0).getDataDto());
            finalList.add(bannerDto);
            changed = true;
        }
        // Slides advance every 3000 ms, with corner radius 30.
        binding.banner
                .addBannerLifecycleObserver(this)
                .setLoopTime(3000)
                .setBannerRound(30)
                .setAdapter(new BannerImageAdapter<IndexBannerEntity>(finalList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, IndexBannerEntity data, int position, int size) {
                        //图片加载自己实现
                        GlideApp.with(holder.itemView)
                                .load(data.imageUrl)
                                .transition(GlideUtils.crossFadeTransition())
                                .into(holder.imageView);
                    }
                })
                .setOnBannerListener((data, position) -> onBannerClick((IndexBannerEntity) data, position));
        // The duplicated single-image list gets a plain BaseIndicator; lists that had two or more
        // real entries get a centered CircleIndicator with the normal and selected colors taken
        // from resources.
        if (changed) {
            binding.banner.addBannerLifecycleObserver(this).setIndicator(new BaseIndicator(getActivity()));
        } else {
            binding.banner.setIndicator(new CircleIndicator(getContext()))
                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                    .setIndicatorNormalColorRes(R.color.text_default_4C4C4C)
                    .setIndicatorSelectedColorRes(R.color.green_6AC372);
        }
    }

    private void onBannerClick(IndexBannerEntity data, int position) {
        // Banner entries hold the original dto, so banner taps follow the same routing as list and
        // top-image taps.
        handleDtoClick(data.getDataDto());
    }

    private void onTopImageClick(Object o) throws Exception {
        handleDtoClick(topDto);
    }

    /**
     * Routes by type: 1 opens a web view for linkUrl, 2 opens the send page, 3 opens the send page
     * carrying the plan, and 4 opens long-plan creation with the plan's type value and name; a
     * null dto or any other type does nothing.
     */
    public final void handleDtoClick(IndexConfigEntity.IndexDataDto dto) {
        if (dto == null) return;
        switch (dto.getType()) {
            //详情
            case 1: {
                // A null or empty link makes the tap a no-op.
                if (TextUtils.isEmpty(dto.getLinkUrl()))
                    return;
                MineService.openWebView(getContext(), dto.getLinkUrl(), "详情", false, false);
                break;
            }
            //立即寄送
            case 2: {
                XbdRouter.build("/home/send/main").navigation();
                break;
            }
            //携带计划数据进入寄送页面
            case 3: {
                PlanListEntity.PlanDto planDto = dto.getPlanDto();
                XbdBundle bundle = new XbdBundle()
                        .putObject("INTENT_KEY_PLAN_DATA", planDto);
                XbdRouter.build("/home/send/main").with(bundle).navigation();
                break;
            }
            //长期计划 创建页面
            case 4: {
                PlanListEntity.PlanDto planDto = dto.getPlanDto();
                XbdBundle bundle = new XbdBundle()
                        .putInt("INTENT_KEY_ID_VALUE", planDto.getPlanType().getValue()).putString("INTENT_KEY_TITLE", planDto.getName());
                XbdRouter.build("/plan/long/create").with(bundle).navigation();

            }
        }
    }

    /**
     * Errors from the event bus stream end here and are discarded.
     */
    public static void onEventError(Throwable throwable) throws Exception {

    }
}
