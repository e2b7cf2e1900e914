/*
 * Shows two lists of plans: long-term plans in planList and time-limited plans in dayList, each
 * under a fixed header row. The view model's plan list LiveData fills both adapters, and plans
 * reload on every resume and on a login-success event from RxBus. setupAdapters has to build the
 * adapters before a plan list arrives. Tapping an item routes by its period type: long plans open
 * the long-plan creation screen with the plan type value and name, and time-limited plans open the
 * send screen carrying the whole plan object.
 */
package com.belleto.plan.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaren.architecture.router.XbdBundle;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.recyclerview.multitype.adapter.HeaderMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerSpaceDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.custom.rxbus.RxBus;
import com.belleto.base.Constant.EnumsPlan;
import com.belleto.base.common.BaseFragment;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.request.entity.plan.PlanListHeadBean;
import com.belleto.base.utils.GlideUtils;
import com.belleto.plan.R;
import com.belleto.plan.databinding.FragmentPlanBinding;
import com.belleto.plan.viewmodel.PlanViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlanFragment extends BaseFragment<FragmentPlanBinding, PlanViewModel> {


    /**
     * Each adapter shows a header row followed by plan items; both fields stay null until
     * setupAdapters runs.
     */
    public HeaderMultiTypeAdapter<PlanListEntity.PlanDto, PlanListHeadBean> longPlanAdapter;
    public HeaderMultiTypeAdapter<PlanListEntity.PlanDto, PlanListHeadBean> shortPlanAdapter;

    public static PlanFragment newInstance(Object... obj) {
        return new PlanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plan;
    }

    @Override
    public void initData() {
        super.initData();

        // Both lists are filled from this data.
        getViewModel().getPlanList().observe(this, planList -> {
            // A null value is ignored by updatePlanLists.
            updatePlanLists(planList);
        });
    }

    /**
     * The AppEvent subscription is received on the main thread, so onEvent can call the view model
     * directly, and it is tied to the fragment's lifecycle through bindLifecycleToDestroy.
     */
    @Override
    public void initListener() {
        super.initListener();

        //监听全局事件流，刷新计划列表
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycleToDestroy())
                .subscribe(this::onEvent, PlanFragment::onError);
    }

    @Override
    public void initView() {
        super.initView();

        // Hides the shared toolbar's back button for this screen.
        binding.toolbar.ivBack.setVisibility(View.GONE);
        binding.toolbar.tvTitle.setText("计划");

        setupAdapters();
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the lists whenever the fragment comes back into
        // view, for example after returning from a creation screen.
        super.onResume();

        // 加载计划信息
        getViewModel().loadPlans();
    }

    private void onEvent(AppEvent event) throws Exception {
        // 事件标志 17：重新加载计划
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS) {
            // Triggers the same reload as onResume.
            getViewModel().loadPlans();

        }
    }

    /**
     * Both lists share one item binder, one header binder and one spacing decoration.
     * updatePlanLists uses shortPlanAdapter, so this must run before any plan list is
     * delivered.
     */
    public final void setupAdapters() {
        // One binder instance is registered in both adapters, so the two lists render plan rows
        // identically.
        SimpleItemViewBinder<PlanListEntity.PlanDto> planItemViewBinder =
                new SimpleItemViewBinder<>(R.layout.item_plan_list, (helper, planItem, position) -> {
                    bindPlanItem(helper, planItem, position);
                });

        SimpleItemViewBinder<PlanListHeadBean> planHeaderViewBinder =
                new SimpleItemViewBinder<>(R.layout.item_plan_list_header, (helper, header, position) -> bindHeaderItem(helper, header, position));

        // One decoration instance is added to both lists; setItemSpace receives each list's own
        // index and item count.
        DividerSpaceDecoration spaceDecoration =
                new DividerSpaceDecoration((index, itemCount, outRect) -> setItemSpace(index, itemCount, outRect));

        // Registering both the PlanDto class and the header class lets the adapter pick a row
        // layout by the class of each item.
        longPlanAdapter = new HeaderMultiTypeAdapter<>();
        longPlanAdapter.register(PlanListEntity.PlanDto.class, planItemViewBinder);
        longPlanAdapter.register(PlanListHeadBean.class, planHeaderViewBinder);
        binding.planList.addItemDecoration(spaceDecoration);
        binding.planList.setAdapter(longPlanAdapter);
        //长期计划标题
        longPlanAdapter.setHeader(new PlanListHeadBean("长期计划", "持之以恒才能取得成功"));

        shortPlanAdapter = new HeaderMultiTypeAdapter<>();
        shortPlanAdapter.register(PlanListEntity.PlanDto.class, planItemViewBinder);
        shortPlanAdapter.register(PlanListHeadBean.class, planHeaderViewBinder);
        binding.dayList.addItemDecoration(spaceDecoration);
        binding.dayList.setAdapter(shortPlanAdapter);
        //限时计划标题
        shortPlanAdapter.setHeader(new PlanListHeadBean("限时计划", "抓住特殊时间"));
    }

    private void bindPlanItem(ViewHolderHelper helper, PlanListEntity.PlanDto planItem, int position) {
        // The plan's name and description fill the row, and its icon is loaded through Glide with
        // this fragment as the owner.
        helper.setText(R.id.tv_title, planItem.getName())
                .setText(R.id.tv_desc, planItem.getDesc());
        //图片
        GlideUtils.loadRoundedImageForFragment(this, helper.getView(R.id.iv_avatar), planItem.getIcon(), 0, 0);

        // Marks cl_item as a clickable child; clicks reach the listener below, and onItemClick
        // checks the view id.
        helper.addOnClickListener(R.id.cl_item); //子控件点击
        // The lambda captures the planItem from this bind call.
        helper.setOnItemChildClickListener((target, view, vPosition) -> {
            onItemClick(planItem, target, view, vPosition);
        });
    }

    /**
     * The header row layout reuses the tv_title and tv_desc ids from the plan row.
     */
    public static void bindHeaderItem(ViewHolderHelper holder, PlanListHeadBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_desc, bean.getDesc());
    }

    public static void onItemClick(PlanListEntity.PlanDto plan, ViewGroup parent, View child, int adapterPosition) {
        // Only clicks on cl_item are handled; any other child view does nothing.
        if (R.id.cl_item == child.getId()) {
            // Plans whose period is neither LONG nor SHORT_LIMIT are not routed anywhere.
            if (EnumsPlan.PeriodType.LONG == plan.getPeriodType()) {
                XbdBundle bundle = new XbdBundle();
                // PlanLongCreateActivity.initView reads these two keys: the int value becomes its
                // plan type, and the name appears in its toolbar title.
                bundle.putInt("INTENT_KEY_ID_VALUE", plan.getPlanType().getValue())
                        .putString("INTENT_KEY_TITLE", plan.getName());
                XbdRouter.build("/plan/long/create")
                        .with(bundle)
                        .navigation();

            } else if (EnumsPlan.PeriodType.SHORT_LIMIT == plan.getPeriodType()) {
                // Time-limited plans pass the whole PlanDto rather than individual fields.
                XbdBundle bundle = new XbdBundle()
                        .putObject("INTENT_KEY_PLAN_DATA", plan);
                XbdRouter.build("/home/send/main")
                        .with(bundle)
                        .navigation();
            }
        }

    }

    private void setItemSpace(int position, int itemCount, Rect outRect) {
        // Adds bottom spacing to every item except the last. With 4 items, indexes 0 to 2 get the
        // spacing and index 3 gets none.
        if (position != itemCount - 1) {
            // getDimension returns pixels as a float, which is truncated to an int here.
            outRect.bottom = (int) (getResources().getDimension(R.dimen.m_dp_10));
        }
    }


    private void updatePlanLists(PlanListEntity data) {
        if (data != null) {
            // Short plans go to the dayList adapter and long plans to the planList adapter.
            shortPlanAdapter.setItems(data.getShortPlanList());
            longPlanAdapter.setItems(data.getLongPlanList());
        }
    }

    public static void onError(Throwable throwable) throws Exception {

    }

}
