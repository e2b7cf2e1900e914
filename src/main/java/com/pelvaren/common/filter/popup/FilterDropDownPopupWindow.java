/*
 * Shows a grid dropdown of one filter level below an anchor view and reports the item a user
 * picks. The constructor inflates a NORMAL or OVERLAY layout and wires the list in
 * initContentView. showWithListener then shows the popup, and refreshSubItems converts the
 * FilterEntity with FilterDataUtils and lists the children of its first group. Tapping an enabled
 * item under a selectable parent marks it selected, dismisses the popup and passes the item's data
 * to the listener. A down touch outside the list, or a tap on the overlay mask, dismisses the
 * popup.
 */
package com.pelvaren.common.filter.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.common.filter.OnFilterSelectListener;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.internal.FilterGroup;
import com.pelvaren.common.filter.internal.FilterNode;
import com.pelvaren.common.filter.utils.FilterDataUtils;
import com.pelvaren.custom.recyclerview.multitype.adapter.SimpleMultiTypeAdapter;
import com.pelvaren.custom.recyclerview.multitype.binder.SimpleItemViewBinder;
import com.pelvaren.custom.recyclerview.multitype.divider.GridItemDecoration;
import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;
import com.pelvaren.custom.widget.popup.HookPopupWindow;
import com.pelvaren.library.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description: 筛选 <br/>
 */
public class FilterDropDownPopupWindow extends HookPopupWindow {

    public final Context context;
    public final LayoutStyle layoutStyle;
    public final FilterEntity filterEntity;
    /**
     * Held weakly so the popup does not keep the anchor alive; every use checks that it is still
     * set.
     */
    public final WeakReference<View> anchorRef;
    /**
     * Column count for the grid; the constructor always overwrites this 3 with its argument.
     */
    public int spanCount = 3;
    public OnFilterSelectListener selectListener;
    /**
     * Created in initContentView, so it is set from the constructor onward and refreshSubItems can
     * rely on it.
     */
    public SimpleMultiTypeAdapter<FilterNode> adapter;

    public FilterDropDownPopupWindow(@NonNull Context context, @NonNull View anchorView, @NonNull FilterEntity filterEntity) {
        this(context, anchorView, filterEntity, LayoutStyle.NORMAL);
    }

    public FilterDropDownPopupWindow(@NonNull Context context, @NonNull View anchorView, @NonNull FilterEntity filterEntity, @NonNull LayoutStyle style) {
        this(context, anchorView, filterEntity, 3, style);
    }

    public FilterDropDownPopupWindow(@NonNull Context context, @NonNull View anchorView, @NonNull FilterEntity filterEntity, int spanCount, @NonNull LayoutStyle layoutStyle) {
        super(context);
        this.context = context;
        this.layoutStyle = layoutStyle;
        anchorRef = new WeakReference<>(anchorView);
        this.filterEntity = filterEntity;
        // These fields are assigned before initContentView runs below, because it reads
        // layoutStyle, spanCount and anchorRef.
        this.spanCount = spanCount;

        @LayoutRes int layoutRes = layoutStyle == LayoutStyle.NORMAL ? R.layout.popup_filter_drop_down : R.layout.popup_filter_drop_down_overlay;
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        initContentView(view);
        // An animation style of 0 shows and hides the popup without animation.
        setAnimationStyle(0);
        // Transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initContentView(@NonNull View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
        if (LayoutStyle.OVERLAY == layoutStyle) {
            View maskView = contentView.findViewById(R.id.view_mask);
            if (maskView != null) {
                maskView.setOnClickListener(this::onMaskClick);
            }
        }
        // In NORMAL style the list is inset on both sides by the anchor's x position in the
        // window; an anchor at x=24 gives left and right margins of 24. The cast requires
        // rv_list's layout params to be RelativeLayout.LayoutParams.
        if (LayoutStyle.NORMAL == layoutStyle && anchorRef != null && anchorRef.get() != null) {
            int[] loc = new int[2];
            anchorRef.get().getLocationInWindow(loc);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.leftMargin = loc[0];
            layoutParams.rightMargin = loc[0];
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The gap between cells comes from a 10dp or 8dp dimension and is truncated to whole
        // pixels, so 27.5px becomes 27.
        float spacing = LayoutStyle.NORMAL == layoutStyle ? getContext().getResources().getDimension(R.dimen.m_dp_10)
                                                          : getContext().getResources().getDimension(R.dimen.m_dp_8);
        int decorationSpacing = (int)spacing;
        recyclerView.addItemDecoration(new GridItemDecoration(decorationSpacing));
        @LayoutRes int layout = LayoutStyle.NORMAL == layoutStyle ? R.layout.item_filter_item_drop_down_list
                                                                  : R.layout.item_filter_item_drop_down_overlay_list;
        SimpleItemViewBinder<FilterNode> viewBinder = new SimpleItemViewBinder<>(layout, this::bindItem);
        adapter = new SimpleMultiTypeAdapter<>();
        adapter.register(FilterNode.class, viewBinder);
        // With no item animator, rebinding after a selection change runs no change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Touches on the content root are checked against the list's bounds, so taps beside or
        // below the list dismiss the popup.
        contentView.setOnTouchListener((view, event) -> onContentTouch(recyclerView, view, event));
    }

    private void onMaskClick(View view){
        dismiss();
    }

    private boolean onContentTouch(RecyclerView recyclerView, View view, MotionEvent event) {
        return handleOutsideTouch(recyclerView, event);
    }

    /**
     * Does nothing if the anchor has been collected or there is no entity. The listener is stored
     * before showing, and items are loaded only after showAsDropDown, so each show rebuilds the
     * list from the entity's current state.
     */
    public void showWithListener(OnFilterSelectListener listener) {
        if (anchorRef == null || anchorRef.get() == null || filterEntity == null) {
            return;
        }
        selectListener = listener;
        showAsDropDown(anchorRef.get());
        refreshSubItems();
    }

    /**
     * Only the first top-level node is used, and only when it is a FilterGroup; otherwise list
     * stays null and is handed to the adapter as is.
     */
    public final void refreshSubItems() {
        List<FilterNode> list = null;
        FilterGroup filterGroup = FilterDataUtils.toFilterGroup(filterEntity);
        if (filterGroup != null) {
            List<FilterNode> nodeList = filterGroup.getChildList(false);
            if (!nodeList.isEmpty()) {
                FilterNode groupNode = nodeList.get(0);
                if (groupNode instanceof FilterGroup) {
                    list = ((FilterGroup)groupNode).getChildList(false);
                }
            }
        }
        adapter.setItems(list);

    }

    /**
     * Each bind installs a click handler that captures this row's node, so a click acts on the
     * node shown at that moment.
     */
    private void bindItem(ViewHolderHelper helper, FilterNode data, final int position) {
        helper.setText(R.id.tv_title, data.getTitle())
            .setSelected(R.id.ll_item, data.isSelected());
        helper.addOnClickListener(R.id.ll_item, false);
        helper.setOnItemChildClickListener((group, view, itemPosition) -> onItemClick(data, group, view, itemPosition));

    }

    private void onItemClick(FilterNode data, ViewGroup group, View view, int itemPosition) {
        if (R.id.ll_item == view.getId()) {
            selectNode(data);
        }
    }

    /**
     * Disabled nodes are ignored, and nothing happens unless the parent allows selection. The node
     * is marked selected before dismiss, and the listener receives the node's data after dismiss.
     */
    public final void selectNode(FilterNode data) {
        if (data.isDisabled()) {
            return;
        }
        if (data.getParentNode().isSelectable()) {
            data.setSelected(true);
            dismiss();
            if (selectListener != null) {
                selectListener.onItemSelected(data.getData());
            }
        }

    }

    /**
     * Returns true to consume the event and false to let it pass. Any action other than
     * ACTION_DOWN is consumed without a check. A down event outside the view's window rectangle,
     * with edges counted as inside, dismisses a showing popup. For a view at (0,200) sized
     * 1080x600, a down at y=850 dismisses and one at y=800 does not.
     */
    public final boolean handleOutsideTouch(View anchorView, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int locationX = location[0];
        int locationY = location[1];
        if (event.getX() < locationX || event.getX() > locationX + anchorView.getWidth()
                || event.getY() < locationY || event.getY() > locationY + anchorView.getHeight()) {
            if (isShowing()) {
                dismiss();
            }
            return false;
        }
        return true;
    }

    /**
     * NORMAL chooses the inset drop-down layout with 10dp spacing; OVERLAY chooses the overlay
     * layout with 8dp spacing and a mask that dismisses on tap.
     */
    public enum LayoutStyle {
        NORMAL,
        OVERLAY;

        /**
         * Returns a new array on each call, so changes by callers do not carry over.
         */
        public static LayoutStyle[] allStyles() {
            return new LayoutStyle[]{
                NORMAL,
                OVERLAY
            };
        }
    }

}
