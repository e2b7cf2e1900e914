/*
 * Renders filter groups as rows of a vertical list, and each row holds its own nested grid of
 * selectable nodes. The constructor reads three style attributes and builds the shared group
 * adapter, whose linker picks one of three row binders from each group's style. On a row's first
 * bind, createGroupBinder gives the nested RecyclerView a grid or flex layout and a node adapter.
 * On every bind it then trims the node list while the group is collapsed and wires the collapse
 * and date controls. Node taps reach the subclass through onNodeSelected, while date picks store a
 * formatted string in the group's data and rebind that row.
 */
package com.pelvaren.common.filter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.data.NodeActionType;
import com.pelvaren.common.filter.internal.FilterGroup;
import com.pelvaren.common.filter.internal.FilterNode;
import com.pelvaren.common.filter.utils.DatePickerUtils;
import com.pelvaren.custom.helper.CommonHelper;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.RecyclerViewItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.DividerPaintDecoration;
import com.pelvaren.custom.recyclerview.multitype.divider.FlexGridItemDecoration;
import com.pelvaren.custom.recyclerview.multitype.divider.GridItemDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.custom.utils.CompatUtils;
import com.pelvaren.library.R;

import java.util.List;

/**
 * 筛选视图基类，用于处理筛选数据的展示和交互
 */
public abstract class BaseFilterTreeView extends ViewGroup {

    // 展开收起样式常量
    public static final int COLLAPSE_STYLE_TEXT = 0;
    public static final int COLLAPSE_STYLE_ICON = 1;
    public static final int COLLAPSE_STYLE_NONE = 2;
    // 网格实现方式常量
    public static final int GRID_IMP_GRID = 0;
    public static final int GRID_IMP_FLEX = 1;
    // 网格样式常量
    public static final int GRID_STYLE_NORMAL = 0;
    public static final int GRID_STYLE_STROKE = 1;

    /**
     * Column count for the grid layout and, multiplied by defaultMaxLine, the node cap for a
     * collapsed group: 3 × 3 = 9.
     */
    public final int defaultSpanCount = 3;
    /**
     * Row limit handed to FlexboxLayoutManager while a group is collapsed.
     */
    public final int defaultMaxLine = 3;
    /**
     * Group-level adapter for the outer list, created in initAttributes and attached to a list by
     * setupListView.
     */
    public SimpleMultiTypeAdapter<FilterNode> adapter;
    /**
     * Read on every group bind, so a change shows on the next rebind; COLLAPSE_STYLE_NONE turns
     * off trimming and leaves both collapse controls untouched.
     */
    public int extendStyle = COLLAPSE_STYLE_TEXT;
    /**
     * gridImpType and gridStyle are read only when a row's nested list gets its first adapter, so
     * changing them later affects only rows set up after the change.
     */
    public int gridImpType = GRID_IMP_GRID;
    public int gridStyle = GRID_STYLE_NORMAL;

    public BaseFilterTreeView(@NonNull Context context) {
        this(context, null);
    }

    public BaseFilterTreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数初始化
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式
     */
    public BaseFilterTreeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The group adapter is created inside initAttributes, so it exists only once this call has
        // invoked that callback.
        CompatUtils.obtainAttributes(context, attrs, R.styleable.FilterTreeView, this::initAttributes);
    }

    /**
     * 初始化属性和适配器
     * @param typedArray 属性数组
     */
    private void initAttributes(TypedArray typedArray) {
        extendStyle = typedArray.getInt(R.styleable.FilterTreeView_extendStyle, COLLAPSE_STYLE_TEXT);
        gridImpType = typedArray.getInt(R.styleable.FilterTreeView_gridImpType, GRID_IMP_GRID);
        gridStyle = typedArray.getInt(R.styleable.FilterTreeView_gridStyle, GRID_STYLE_NORMAL);
        // Each row binder pairs a layout with a group binder fixed to one style. The time-style
        // row uses a layout with date fields, while the normal and icon rows share
        // item_filter_list and differ only in the node adapter built for them.
        SimpleItemViewBinder<FilterGroup> normalBinder = new SimpleItemViewBinder<>(R.layout.item_filter_list,
            createGroupBinder(FilterEntity.FilterStyle.NORMAL));
        SimpleItemViewBinder<FilterGroup> withTimeBinder = new SimpleItemViewBinder<>(R.layout.item_filter_with_time_list,
            createGroupBinder(FilterEntity.FilterStyle.NORMAL_WITH_TIME));
        SimpleItemViewBinder<FilterGroup> withIconBinder = new SimpleItemViewBinder<>(R.layout.item_filter_list,
            createGroupBinder(FilterEntity.FilterStyle.ITEM_WITH_ICON));
        adapter = new SimpleMultiTypeAdapter<>();
        // The linker returns an index into the to(...) list: a NORMAL_WITH_TIME group gets
        // withTimeBinder (1), ITEM_WITH_ICON gets withIconBinder (2), and every other style,
        // NORMAL included, gets normalBinder (0).
        adapter.registerOneToMany(FilterGroup.class)
            .to(normalBinder, withTimeBinder, withIconBinder)
            .withLinker((position, item) -> switch (FilterEntity.FilterStyle.styleOf(item.getStyle())) {
                case NORMAL_WITH_TIME -> 1;
                case ITEM_WITH_ICON -> 2;
                default -> 0;
            });
    }

    /**
     * 创建按组渲染的ViewHolder绑定器
     * @param style 组样式
     * @return 渲染回调
     */
    @SuppressLint("DefaultLocale")
    public final RecyclerViewItemViewBinder.ItemBindView<FilterGroup> createGroupBinder(FilterEntity.FilterStyle style) {
        return (viewHolder, item, position) -> {
            viewHolder.setText(R.id.tv_title, item.getTitle());
            if (FilterEntity.FilterStyle.NORMAL_WITH_TIME == style) {
                // The date block appears only when some child node is selected with the
                // TIME_SELECT action and the group carries data to read the start and end strings
                // from; otherwise it is hidden, so a reused row drops an earlier group's dates.
                boolean showTimeLayout = item.getChildList(false).stream()
                    .anyMatch(t -> t.isSelected() && NodeActionType.TIME_SELECT == t.getActionType());
                if (showTimeLayout && item.getData() != null) {
                    viewHolder.setVisibility(R.id.cl_time, View.VISIBLE);
                    viewHolder.setText(R.id.tv_time_start, item.getData().getStringExtraData(FilterEntity.KEY_TIME_START_VALUE));
                    viewHolder.setText(R.id.tv_time_end, item.getData().getStringExtraData(FilterEntity.KEY_TIME_END_VALUE));
                } else {
                    viewHolder.setVisibility(R.id.cl_time, View.GONE);
                }
            }
            RecyclerView recyclerView = viewHolder.getView(R.id.rv_list);
            // A nested list without an adapter has not been set up yet, so its layout manager,
            // spacing decoration and node adapter are installed once per inflated row; doing this
            // on every bind would stack another item decoration each time.
            if (recyclerView.getAdapter() == null) {
                setupLayoutManager(recyclerView, style);
            }
            // A flex grid shows every wrapped row once its group is expanded.
            if (recyclerView.getLayoutManager() instanceof FlexboxLayoutManager) {
                ((FlexboxLayoutManager) recyclerView.getLayoutManager()).setMaxLine(item.isCollapsed() ? defaultMaxLine : FlexboxLayoutManager.NOT_SET);
            }
            // setupLayoutManager always leaves a SimpleMultiTypeAdapter here, so after the first
            // bind this branch runs every time.
            if (recyclerView.getAdapter() instanceof SimpleMultiTypeAdapter) {
                List<FilterNode> nodeList = item.getChildList(false);
                if (COLLAPSE_STYLE_NONE == extendStyle) {
                    ((SimpleMultiTypeAdapter) recyclerView.getAdapter()).setItems(nodeList);
                } else {
                    // Example with the defaults: a 12-node group is cut to its first 9 nodes while
                    // collapsed and shows all 12 when expanded, with the collapse control visible
                    // in both states; a group of 9 or fewer is never cut and the control is
                    // hidden.
                    int minCount = defaultSpanCount * defaultMaxLine;
                    if (nodeList.size() > minCount) {
                        if (item.isCollapsed()) {
                            nodeList = nodeList.subList(0, minCount);
                        }
                        updateCollapseView(viewHolder, item, true);
                    } else {
                        updateCollapseView(viewHolder, item, false);
                    }
                    ((SimpleMultiTypeAdapter) recyclerView.getAdapter()).setItems(nodeList);
                }
            }
            // The child-click callback captures this bind's group, and the adapter position it
            // receives becomes groupIndex for the rebind done by the click handlers.
            viewHolder.addOnClickListener(R.id.tv_collapse, false);
            viewHolder.addOnClickListener(R.id.iv_collapse, false);
            viewHolder.addOnClickListener(R.id.ll_time_start, false);
            viewHolder.addOnClickListener(R.id.ll_time_end, false);
            viewHolder.setOnItemChildClickListener((parent, bindView, adapterPosition) -> onGroupChildClick(item, viewHolder, parent, bindView, adapterPosition));
        };
    }

    /**
     * 更新时间开始日期
     * @param group 分组数据
     * @param groupIndex 分组索引
     * @param year 年
     * @param month 月
     * @param day 日
     */
    private void onStartDateSet(FilterGroup group, int groupIndex, int year, int month, int day) {
        // Pads the year to four digits and the month and day to two, joined by hyphens, then
        // rebinds the row so its start label shows the new text.
        String startTime = String.format("%04d-%02d-%02d", year, month, day);
        group.getData().putExtraData(FilterEntity.KEY_TIME_START_VALUE, startTime);
        adapter.notifyItemChanged(groupIndex);
    }

    /**
     * 更新时间结束日期
     * @param group 分组数据
     * @param groupIndex 分组索引
     * @param year 年
     * @param month 月
     * @param day 日
     */
    private void onEndDateSet(FilterGroup group, int groupIndex, int year, int month, int day) {
        // Same formatting as the start date, stored under the end-time key.
        String endTime = String.format("%04d-%02d-%02d", year, month, day);
        group.getData().putExtraData(FilterEntity.KEY_TIME_END_VALUE, endTime);
        adapter.notifyItemChanged(groupIndex);
    }

    /**
     * ITEM点击事件处理
     * @param group 分组数据
     * @param viewHolder viewHolder
     * @param parent viewGroup
     * @param bindView View
     * @param groupIndex 索引
     */
    private void onGroupChildClick(FilterGroup group, ViewHolderHelper viewHolder, ViewGroup parent, View bindView, int groupIndex) {
        // The text toggle only flips the flag; the rebind then recomputes the trimmed list and
        // switches the label text.
        if (R.id.tv_collapse == bindView.getId()) {
            group.setCollapsed(!group.isCollapsed());
            adapter.notifyItemChanged(groupIndex);
        } else if (R.id.iv_collapse == bindView.getId()) {
            group.setCollapsed(!group.isCollapsed());
            // The arrow is turned here and again by updateCollapseView on the rebind: 0° when
            // collapsed, 180° when expanded.
            viewHolder.setRotation(R.id.iv_collapse, group.isCollapsed() ? 0f : 180f);
            adapter.notifyItemChanged(groupIndex);
        } else {
            // The date picker needs an Activity, so if none is found from this view's context the
            // click is dropped.
            Activity activity = CommonHelper.getActivity(getContext());
            if (activity == null) return;
            if (R.id.ll_time_start == bindView.getId()) {
                // The stored start string is passed as the picker's current value, and the chosen
                // date goes to onStartDateSet together with the row's position.
                DatePickerUtils.showDatePicker(activity, "请选择开始时间",
                    group.getData().getStringExtraData(FilterEntity.KEY_TIME_START_VALUE), 0,
                    (year, month, dayOfMonth) -> onStartDateSet(group, groupIndex, year, month, dayOfMonth));
            } else if (R.id.ll_time_end == bindView.getId()) {
                DatePickerUtils.showDatePicker(activity, "请选择结束时间",
                    group.getData().getStringExtraData(FilterEntity.KEY_TIME_END_VALUE), 0,
                    (year, month, dayOfMonth) -> onEndDateSet(group, groupIndex, year, month, dayOfMonth));
            }
        }
    }

    /**
     * 点击节点事件处理
     * @param item 被点击的节点
     */
    public abstract void onNodeSelected(FilterNode item);

    /**
     * 节点点击事件处理
     * @param item 分组节点
     * @param vh viewGroup
     * @param bindView View
     * @param itemIndex 索引
     */
    private void onNodeClick(FilterNode item, ViewGroup vh, View bindView, int itemIndex) {
        // Only taps on the node's ll_item container are forwarded, which is the only view both
        // node binders register.
        if (R.id.ll_item == bindView.getId()) {
            onNodeSelected(item);
        }
    }

    /**
     * 节点带ICON点击事件处理
     * @param item 分组节点
     * @param vh viewGroup
     * @param bindView View
     * @param itemIndex 索引
     */
    private void onIconNodeClick(FilterNode item, ViewGroup vh, View bindView, int itemIndex) {
        // Same forwarding as onNodeClick, used for nodes bound with an icon.
        if (R.id.ll_item == bindView.getId()) {
            onNodeSelected(item);
        }
    }

    /**
     * 绑定节点项视图
     */
    private void bindNodeItem(ViewHolderHelper viewHolder, FilterNode item, int groupIndex) {
        // The container's selected state mirrors the node's flag, so a rebind after a selection
        // change reflects it.
        viewHolder.setText(R.id.tv_title, item.getTitle())
                  .setSelected(R.id.ll_item, item.isSelected());
        viewHolder.addOnClickListener(R.id.ll_item, false);
        viewHolder.setOnItemChildClickListener((vh, bindView, itemIndex) -> onNodeClick(item, vh, bindView, itemIndex));
    }

    /**
     * 绑定图标绑定节点视图
     */
    private void bindIconNodeItem(ViewHolderHelper viewHolder, FilterNode item, int groupIndex) {
        viewHolder.setText(R.id.tv_title, item.getTitle())
            .setSelected(R.id.ll_item, item.isSelected());
        // The icon is loaded only when the node carries data, and Glide cross-fades the loaded
        // image in.
        if (item.getData() != null) {
            ImageView imageView = viewHolder.getImageView(R.id.iv_icon);
            Glide.with(getContext()).load(item.getData().getUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
        }
        viewHolder.addOnClickListener(R.id.ll_item, false);
        viewHolder.setOnItemChildClickListener((vh, bindView, itemIndex) -> onIconNodeClick(item, vh, bindView, itemIndex));
    }

    /**
     * 创建节点项适配器
     */
    @NonNull
    public final SimpleMultiTypeAdapter<FilterNode> createNodeAdapter(FilterEntity.FilterStyle itemStyle) {
        SimpleItemViewBinder<FilterNode> binder;
        // Only ITEM_WITH_ICON gets the icon binder; every other style, NORMAL_WITH_TIME included,
        // uses the plain text binder.
        if (FilterEntity.FilterStyle.ITEM_WITH_ICON == itemStyle) {
            // A gridStyle of GRID_STYLE_STROKE picks the outlined layouts. Any other value
            // uses the plain ones.
            int nodeItemLayout = gridStyle == GRID_STYLE_STROKE ? R.layout.item_filter_stroke_item_with_icon_list
                : R.layout.item_filter_item_with_icon_list;
            binder = new SimpleItemViewBinder<FilterNode>(nodeItemLayout, this::bindIconNodeItem);
        } else {
            int nodeItemLayout = gridStyle == GRID_STYLE_STROKE ? R.layout.item_filter_stroke_item_list
                : R.layout.item_filter_item_list;
            binder = new SimpleItemViewBinder<FilterNode>(nodeItemLayout, this::bindNodeItem);
        }
        // Each call builds a new adapter, so every nested list owns its own instance, registered
        // for FilterNode only.
        SimpleMultiTypeAdapter<FilterNode> publishAdapter = new SimpleMultiTypeAdapter<>();
        publishAdapter.register(FilterNode.class, binder);
        return publishAdapter;
    }

    /**
     * 初始化并设置筛选列表视图
     * @param listView 列表视图
     */
    public void setupListView(RecyclerView listView) {
        if (listView == null) return;
        // Item animations are off, so the notifyItemChanged after a collapse toggle or date pick
        // redraws the row without a change animation.
        listView.setItemAnimator(null);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
        // Divider color and thickness come from resources. The predicate draws a divider after
        // each row but the last; for example, with 4 rows, positions 0 to 2 get one.
        listView.addItemDecoration(new DividerPaintDecoration(CompatUtils.getColor(getContext(), R.color.a_gray_F2F2F2),
            getContext().getResources().getDimension(R.dimen.m_dp_1), RecyclerView.VERTICAL, (position, count) -> position != (count - 1)));
    }

    /**
     * 初始化适配器
     * @param rvList 列表
     * @param itemStyle item样式
     */
    public final void setupLayoutManager(RecyclerView rvList, FilterEntity.FilterStyle itemStyle) {
        // Any gridImpType other than GRID_IMP_FLEX gets a fixed 3-column grid. Spacing dimensions
        // are cast to whole pixels, which drops any fraction.
        if (gridImpType != GRID_IMP_FLEX) {
            rvList.setLayoutManager(new GridLayoutManager(rvList.getContext(), defaultSpanCount));
            rvList.addItemDecoration(new GridItemDecoration((int) getResources().getDimension(R.dimen.m_dp_6), (int) getResources().getDimension(R.dimen.m_dp_10)));
        } else {
            // Flex mode lays nodes left to right and wraps them onto new lines, so how many fit on
            // a line depends on each node's width.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(rvList.getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            // Wrapped rows are capped at defaultMaxLine while the bound group is collapsed.
            flexboxLayoutManager.setMaxLine(defaultMaxLine);
            rvList.setLayoutManager(flexboxLayoutManager);
            rvList.addItemDecoration(new FlexGridItemDecoration((int) getResources().getDimension(R.dimen.m_dp_6), (int) getResources().getDimension(R.dimen.m_dp_10)));
        }
        // The adapter is attached last, and its presence is what marks the list as set up for
        // createGroupBinder.
        SimpleMultiTypeAdapter<FilterNode> nodeAdapter = createNodeAdapter(itemStyle);
        rvList.setItemAnimator(null);
        rvList.setAdapter(nodeAdapter);
    }

    /**
     * 更新收起视图
     */
    public final void updateCollapseView(ViewHolderHelper viewHolder, FilterGroup item, boolean isShowCollapse) {
        if (isShowCollapse) {
            // COLLAPSE_STYLE_NONE matches no case in either switch, so both controls keep their
            // layout visibility; otherwise only the control of the current style is shown or
            // hidden.
            switch (extendStyle) {

                // The label names the action a tap on it will take: expand while collapsed,
                // collapse while expanded.
                case COLLAPSE_STYLE_TEXT -> {
                    viewHolder.setVisibility(R.id.tv_collapse, View.VISIBLE)
                              .setText(R.id.tv_collapse, item.isCollapsed() ? "展开" : "收起");
                }
                // The arrow drawable is set again on each bind, then turned 180° when the group is
                // expanded and 0° when collapsed.
                case COLLAPSE_STYLE_ICON -> {
                    viewHolder.setVisibility(R.id.iv_collapse, View.VISIBLE)
                        .setImageResource(R.id.iv_collapse, R.drawable.a_icon_expand_blue)
                        .setRotation(R.id.iv_collapse, item.isCollapsed() ? 0f : 180f);
                }
            }
        } else {
            switch (extendStyle) {
                case COLLAPSE_STYLE_TEXT -> viewHolder.setVisibility(R.id.tv_collapse, View.GONE);
                case COLLAPSE_STYLE_ICON -> viewHolder.setVisibility(R.id.iv_collapse, View.GONE);
            }
        }
    }

    /**
     * 刷新用于数据更新
     */
    public abstract void refreshAdapter();

}
