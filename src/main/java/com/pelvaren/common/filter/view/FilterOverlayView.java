/*
 * Shows filter categories as a horizontal tab strip above the inherited group list, and routes tab
 * and node picks to an OnFilterSelectListener. Tapping a tab makes it the only selected
 * FilterEntity. Outside a popup this opens a FilterOverlayPopupWindow created on first use; inside
 * one (inPopup), refreshSelection converts the selected entity with FilterDataUtils and loads its
 * child nodes into the group adapter. setFilterData must run before a tab tap or refreshSelection,
 * since both stream over filterEntities. Measuring and layout place every visible child over the
 * full area of this view.
 */
package com.pelvaren.common.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.pelvaren.common.filter.OnFilterSelectListener;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.data.NodeActionType;
import com.pelvaren.common.filter.internal.FilterGroup;
import com.pelvaren.common.filter.internal.FilterNode;
import com.pelvaren.common.filter.popup.FilterOverlayPopupWindow;
import com.pelvaren.common.filter.utils.FilterDataUtils;
import com.pelvaren.common.widget.recyclerview.EqualSizeLinearLayoutManager;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.library.R;

import java.util.List;
import java.util.Map;

/**
 * 筛选弹层视图
 */
public class FilterOverlayView extends BaseFilterTreeView {

    public RecyclerView tabRecyclerView;
    public RecyclerView listRecyclerView;
    public RelativeLayout tabLayout;
    public ShapeLinearLayout containLayout;

    /**
     * Created on the first tab tap outside popup mode and reused after that.
     */
    public FilterOverlayPopupWindow popupWindow;
    public OnFilterSelectListener selectListener;
    public SimpleMultiTypeAdapter<FilterEntity> tabAdapter;
    /**
     * selectTab flips selection flags on the objects in this list through the tab adapter's items.
     */
    public List<FilterEntity> filterEntities;

    /**
     * Turns on tab arrow rotation and refreshSelection's list loading; setting it does not refresh
     * anything by itself.
     */
    public boolean inPopup = false;

    public FilterOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public FilterOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * 右侧筛选按钮点击处理
     */
    private void onFilterClick(View v) {
        // The button at the strip's right end only reports a cancel.
        if (selectListener != null) {
            selectListener.onFilterCancel();
        }
    }

    /**
     * tab事件处理
     * @param item 分组数据
     * @param vh viewGroup
     * @param bindView View
     * @param groupIndex 索引
     */
    private void onTabClick(FilterEntity item, ViewGroup vh, View bindView, int groupIndex) {
        if (R.id.ll_item == bindView.getId()) {
            this.selectTab(item, groupIndex);
        }
    }

    /**
     * 刷新用于数据更新
     */
    @Override
    public void refreshAdapter() {
        // Rebinds every tab, which reapplies titles and, in popup mode, arrow rotation.
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新筛选选择
     */
    public final void refreshSelection() {
        tabAdapter.setItems(filterEntities);
        if (this.inPopup) {
            // The first selected entity drives the list, and if toFilterGroup yields null, null is
            // passed as the item list. The list is hidden when no tab is selected or the selected
            // entity has no groups.
            FilterEntity filterEntity = filterEntities.stream()
                .filter(FilterEntity::isSelected).findFirst().orElse(null);
            FilterGroup filterGroup = FilterDataUtils.toFilterGroup(filterEntity);
            List<FilterNode> nodeList = filterGroup != null ? filterGroup.getChildList(false) : null;
            this.adapter.setItems(nodeList);
            if (filterEntity != null) {
                listRecyclerView.setVisibility(filterEntity.getGroupList().isEmpty() ? GONE : View.VISIBLE);
            } else {
                listRecyclerView.setVisibility(GONE);
            }
        }
        // Visibility and content may have changed the needed size, so a new layout pass is
        // requested.
        this.requestLayout();
    }


    /**
     * 初始化视图
     * @param context 上下文
     */
    public final void initViews(@NonNull Context context) {
        // Inflating with attachToRoot true adds the layout to this view and returns this view, so
        // the lookups below search it.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.filter_view_overlay, this, true);
        tabRecyclerView = root.findViewById(R.id.rv_list_title);
        LinearLayout filterCollapseLayout = root.findViewById(R.id.ll_filter_right);
        filterCollapseLayout.setOnClickListener(this::onFilterClick);
        containLayout = root.findViewById(R.id.ll_contain);
        tabLayout = root.findViewById(R.id.rl_tab);
        this.listRecyclerView = root.findViewById(R.id.rv_list);
        // The inherited group list gets its vertical layout, divider and group adapter here.
        this.setupListView(listRecyclerView);
        // 初始化筛选Tab视图
        tabRecyclerView.setItemAnimator(null);
        EqualSizeLinearLayoutManager layoutManager = new EqualSizeLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(layoutManager);
        // 初始化适配器
        SimpleItemViewBinder<FilterEntity> tabBinder = new SimpleItemViewBinder<>(R.layout.item_filter_overlay_tab_list, this::bindTabItem);
        tabAdapter = new SimpleMultiTypeAdapter<>();
        tabAdapter.register(FilterEntity.class, tabBinder);
        tabRecyclerView.setAdapter(tabAdapter);
    }


    /**
     * 过滤器数据列表选中时更新数据
     * @param filterEntityList 过滤数据
     * @param updateAdapter 是否重新设置Tab适配器
     */
    public void updateFilterData(List<FilterEntity> filterEntityList, boolean updateAdapter) {
        this.filterEntities = filterEntityList;
        // Re-attaching the same adapter makes the tab strip drop its current rows and bind them
        // again; refreshSelection then loads the new list.
        if (updateAdapter && tabRecyclerView != null) {
            tabRecyclerView.setAdapter(tabAdapter);
        }
        this.refreshSelection();
    }

    /**
     * 设置过滤器数据列表
     * @param filterEntities 过滤分组数据
     */
    public void setFilterData(List<FilterEntity> filterEntities) {
        // Does not re-attach the tab adapter; the new list reaches it through refreshSelection.
        this.updateFilterData(filterEntities, false);
    }

    public ShapeLinearLayout getContainLayout() {
        return containLayout;
    }

    /**
     * 绑定Tab项视图
     * @param viewHolder 绑定ViewHolder
     * @param item 分组节点
     * @param groupIndex 索引
     */
    private void bindTabItem(ViewHolderHelper viewHolder, FilterEntity item, int groupIndex) {
        viewHolder.setText(R.id.tv_title, item.getGroupDisplayName());
        if (this.inPopup) {
            // Inside a popup the selected tab's arrow is turned 180° and the others 0°; outside
            // one, the rotation is left as it is.
            viewHolder.setRotation(R.id.iv_icon, item.isSelected() ? 180f : 0f);
        }
        viewHolder.addOnClickListener(R.id.ll_item);
        viewHolder.setOnItemChildClickListener((vh, bindView, itemIndex) -> onTabClick(item, vh, bindView, itemIndex));
    }

    /**
     * 处理筛选选择事件
     * @param filterEntity 过滤分组数据
     * @param tabIndex 过滤分组索引
     */
    public final void selectTab(FilterEntity filterEntity, int tabIndex) {
        // Every tab's flag is cleared first, so only the tapped entity stays selected.
        tabAdapter.getItems().forEach(t -> t.setSelected(false));
        filterEntity.setSelected(true);
        // A tab counts as a time filter when any of its groups holds a selected item with the
        // TIME_SELECT action. Such a tap reports a cancel and neither refreshes the tabs nor opens
        // the popup.
        boolean isTimeFilter = filterEntity.getGroupList().stream()
            .anyMatch(t -> t.getItemList().stream()
                .anyMatch(t1 -> t1.isSelected()
                    && NodeActionType.TIME_SELECT == t1.getActionType()));
        if (isTimeFilter) {
            if (selectListener != null) {
                selectListener.onFilterCancel();
            }
        } else {
            tabAdapter.notifyDataSetChanged();
            if (this.inPopup) {
                this.refreshSelection();
            } else {
                if (popupWindow == null) {
                    // The popup's listener looks up selectListener when it is called, so a
                    // listener set later still gets the results; a selection refreshes the tabs
                    // before being forwarded.
                    popupWindow = new FilterOverlayPopupWindow(getContext(), this, new OnFilterSelectListener() {
                        @Override
                        public void onFilterSelected(@NonNull Map<String, Object> filterData, @NonNull List<FilterEntity.FilterItemData> selectedItemList) {
                            FilterOverlayView.this.refreshAdapter();
                            if (FilterOverlayView.this.selectListener != null) {
                                FilterOverlayView.this.selectListener.onFilterSelected(filterData, selectedItemList);
                            }
                        }

                        @Override
                        public void onFilterCancel() {
                            if (FilterOverlayView.this.selectListener != null) {
                                FilterOverlayView.this.selectListener.onFilterCancel();
                            }
                        }
                    });
                }
                // Each show passes the current entity list, so data set after the popup was
                // created is used.
                popupWindow.showFilter(filterEntities);
            }
        }
    }

    /**
     * 重新计算视图布局
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every visible child is placed at the origin with this view's full size, so children
        // overlap rather than stack.
        int width = r - l;
        int height = b - t;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, width, height);
            }
        }
    }

    /**
     * 重新计算视图大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The size is taken straight from the specs whatever their mode; for example, an AT_MOST
        // width spec of 1080 px yields a 1080 px width, so wrap_content acts like match_parent.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * 设置Tab高度值
     * @param height 高度
     */
    public void setTabLayoutHeight(int height) {
        if (tabLayout == null) return;
        ViewGroup.LayoutParams tabLayoutParams = tabLayout.getLayoutParams();
        // height is in pixels, and setting the params again makes the tab bar re-lay out.
        tabLayoutParams.height = height;
        tabLayout.setLayoutParams(tabLayoutParams);
    }

    /**
     * 设置过滤器弹层状态
     * @param inPopup 是否在弹层中显示
     */
    public void setInPopup(boolean inPopup) {
        this.inPopup = inPopup;
    }

    /**
     * 设置过滤器选择监听器
     * @param onFilterSelectListener 筛选选择监听器
     */
    public void setOnFilterSelectListener(OnFilterSelectListener onFilterSelectListener) {
        this.selectListener = onFilterSelectListener;
    }


    /**
     * 点击节点事件处理
     * @param item 被点击的节点
     */
    @Override
    public void onNodeSelected(FilterNode item) {
        // Disabled nodes are ignored. A node is marked selected only when its parent allows
        // selection, and it is never deselected here.
        if (item.isDisabled()) {
            return;
        }
        if (item.getParentNode().isSelectable()) {
            item.setSelected(true);
        }
        // Picking a time node reports a cancel. Any other pick refreshes the list and reports a
        // confirm.
        if (NodeActionType.TIME_SELECT == item.getActionType()) {
            if (selectListener != null) {
                selectListener.onFilterCancel();
            }
        } else {
            adapter.notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onFilterConfirm();
            }
        }
    }
}
