/*
 * Exercises the filter popups and views inside a bare Robolectric Activity: a tree popup in single
 * and multiple choice, a drop-down under an anchor, the FilterOverlayView tab bar with its own
 * popup, an expandable flex grid, and a time-range group fed by DatePicker dialogs. Each test
 * builds FilterEntity data with entity(), finds TextViews by their text, clicks their parent rows
 * and flushes the main looper after every step. The shared recorder appends to events,
 * resultTitles and resultMap, so a test can check which callback fired and what it carried. JUnit
 * makes a new instance per test, so these lists start empty each time.
 */
package com.pelvaren.common.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.business.FilterEntity.FilterGroupData;
import com.pelvaren.common.filter.business.FilterEntity.FilterItemData;
import com.pelvaren.common.filter.data.BaseFilterItem;
import com.pelvaren.common.filter.data.NodeActionType;
import com.pelvaren.common.filter.internal.FilterGroup;
import com.pelvaren.common.filter.popup.FilterDropDownPopupWindow;
import com.pelvaren.common.filter.popup.FilterTreePopupWindow;
import com.pelvaren.common.filter.view.BaseFilterTreeView;
import com.pelvaren.common.filter.view.FilterOverlayView;
import com.pelvaren.common.filter.view.FilterTreeView;
import com.pelvaren.library.R;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J35: the filter popups and the overlay tab bar, driven from a host activity (the filters are library API). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterPopupTest {

    private Activity activity;
    private final Map<String, Object> resultMap = new HashMap<>();
    private final List<String> resultTitles = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /**
     * Keeps every callback in order; onFilterSelected merges the whole payload and all selected
     * titles, while onItemSelected adds only one title.
     */
    private final OnFilterSelectListener recorder = new OnFilterSelectListener() {
        @Override
        public void onFilterSelected(Map<String, Object> filterData, List<FilterItemData> selectedItemList) {
            events.add("selected");
            resultMap.putAll(filterData);
            selectedItemList.forEach(t -> resultTitles.add(t.getTitle()));
        }

        @Override
        public void onItemSelected(BaseFilterItem filterItemData) {
            events.add("item");
            resultTitles.add(filterItemData.getTitle());
        }

        @Override
        public void onFilterCancel() {
            events.add("cancel");
        }
    };

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** One group under key, titles[0] the default; each item's payload is {key: index}. */
    static FilterEntity entity(String title, String key, boolean multiple, String... titles) {
        FilterEntity entity = new FilterEntity(title);
        FilterGroupData group = new FilterGroupData();
        group.setTitle(title);
        if (multiple) {
            group.putExtraData(FilterGroup.KEY_MULTIPLE_CHOICE, true);
        }
        List<FilterItemData> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Only single-choice groups get a preselected first item; in a multiple-choice group
            // nothing starts selected, which is why the multi-choice test also taps its first
            // title.
            FilterItemData item = new FilterItemData(titles[i], i == 0 && !multiple);
            item.setData(Collections.singletonMap(key, i));
            items.add(item);
        }
        group.setItemList(items);
        entity.addGroupData(group);
        return entity;
    }

    static void idle() {
        // Runs every message queued on the main looper, so posted layout and click work is done
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item container (ll_item) whose title shows text. */
    static void tap(View root, String text) {
        TextView title = find(root, text);
        assertNotNull("no item " + text, title);
        ((View) title.getParent()).performClick();
        idle();
    }

    static TextView find(View view, String text) {
        // Depth-first search for the first TextView whose text matches exactly; it returns null
        // when nothing matches, which tests use to assert that a view is absent.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void treePopupReportsSingleChoiceOnConfirm() {
        FilterTreePopupWindow popup = new FilterTreePopupWindow(activity);
        popup.showWithEntity(entity("状态", "status", false, "全部", "待发送", "已发送"), recorder);
        idle();
        View content = popup.getContentView();
        // Each tap replaces the single choice, so confirm reports only the last title tapped, with
        // payload {status: 1}, in one selected event.
        tap(content, "已发送");
        tap(content, "待发送");
        content.findViewById(R.id.tv_confirm).performClick();

        assertFalse(popup.isShowing());
        assertEquals(Collections.singletonList("selected"), events);
        assertEquals(Collections.singletonList("待发送"), resultTitles);
        assertEquals(Collections.singletonMap("status", 1), resultMap);
    }

    @Test
    public void treePopupReportsMultipleChoiceOnDismissAndResetRestoresDefault() {
        FilterEntity entity = entity("类型", "type", true, "节日", "生日", "纪念日");
        // With this second argument, the test expects the result to be reported when the popup is
        // dismissed, not on confirm.
        FilterTreePopupWindow popup = new FilterTreePopupWindow(activity, 1);
        popup.showWithEntity(entity, recorder);
        idle();
        View content = popup.getContentView();
        tap(content, "节日");
        tap(content, "生日");
        tap(content, "纪念日");
        // A second tap on the same title toggles it off, leaving the first and third in tap order;
        // the group's display name becomes the first of them.
        tap(content, "生日");
        popup.dismiss();

        assertEquals(Arrays.asList("节日", "纪念日"), resultTitles);
        assertEquals("节日", entity.getGroupDisplayName());

        // Reset clears the choice; with no default item, the result is empty and the name falls
        // back to the entity title.
        content.findViewById(R.id.tv_reset).performClick();
        assertEquals("类型", entity.getGroupDisplayName());
        assertTrue(entity.getFilterResult().isEmpty());
    }

    @Test
    public void dropDownReportsItsOneChoice() {
        FilterEntity entity = entity("排序", "sort", false, "默认", "最新", "最热");
        View anchor = new View(activity);
        // The drop-down opens under the anchor, so the anchor is given a real full-width, 100 px
        // slot and laid out first.
        activity.setContentView(anchor, new ViewGroup.LayoutParams(-1, 100));
        idle();
        FilterDropDownPopupWindow popup = new FilterDropDownPopupWindow(activity, anchor, entity);
        popup.showWithListener(recorder);
        idle();
        // One tap both selects and closes; it is reported through onItemSelected and writes {sort:
        // 2} into the entity's own result.
        tap(popup.getContentView(), "最热");

        assertFalse(popup.isShowing());
        assertEquals(Collections.singletonList("item"), events);
        assertEquals(Collections.singletonList("最热"), resultTitles);
        assertEquals(Collections.singletonMap("sort", 2), entity.getFilterResult());
    }

    @Test
    public void overlayTabOpensItsPopupAndReportsTheSelectionOnce() {
        LinearLayout root = new LinearLayout(activity);
        FilterOverlayView overlay = new FilterOverlayView(activity);
        root.addView(overlay, new LinearLayout.LayoutParams(-1, 120));
        activity.setContentView(root);
        FilterEntity status = entity("状态", "status", false, "全部", "待发送", "已发送");
        FilterEntity sort = entity("排序", "sort", false, "默认", "最新", "最热");
        overlay.setFilterData(Arrays.asList(status, sort));
        overlay.setOnFilterSelectListener(recorder);
        idle();
        assertNotNull(find(overlay, "状态"));
        // tabs throttle clicks for 500 ms from the clock's start, which is near 0 on the host
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        tap(overlay, "排序");
        // Tapping the sort tab opens overlay.popupWindow filled with that entity's items.
        assertTrue(overlay.popupWindow.isShowing());
        View panel = overlay.popupWindow.getContentView();
        assertNotNull(find(panel, "最新"));
        tap(panel, "最新");

        // A tap confirms a single-choice tab without any confirm button, and closes the panel.
        assertFalse(overlay.popupWindow.isShowing());
        assertEquals(Collections.singletonList("selected"), events);
        // every tab's selection, each item once: the untouched tab gives its default
        assertEquals(Arrays.asList("全部", "最新"), resultTitles);
        // The payload merges {status: 0} from the untouched default with {sort: 1} from the tap.
        assertEquals(Map.of("status", 0, "sort", 1), resultMap);
        assertNotNull("tab shows the choice", find(overlay, "最新"));
        assertNotNull("untouched tab keeps its title", find(overlay, "状态"));
    }

    @Test
    public void expandedFlexGroupShowsAllItsRows() {
        String[] titles = new String[12];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "地区" + i;
        }
        FilterTreeView tree = new FilterTreeView(activity);
        // Chosen before any data is set, so the group is built with the flex grid.
        tree.gridImpType = BaseFilterTreeView.GRID_IMP_FLEX;
        activity.setContentView(tree);
        tree.setFilterData(entity("地区", "area", true, titles));
        idle();
        // Twelve items start collapsed, so the last one is not in the view tree until the expand
        // control is clicked.
        assertNull(find(tree, "地区11"));

        find(tree, "展开").performClick();
        idle();
        // each item fills a row, so no row holds more than one: none is squeezed into a third row
        View third = (View) find(tree, "地区2").getParent();
        View last = (View) find(tree, "地区11").getParent();
        // The last item lies below the third and has the same width, so items are not packed
        // several to a row.
        assertTrue(last.getTop() > third.getTop());
        assertEquals(third.getWidth(), last.getWidth());
    }

    /** Sets the open date picker to the date and presses its ok button. */
    static void pick(int year, int month, int day) {
        // The latest dialog must be the picker opened by the preceding click; setDefaultValue
        // moves the wheels before the confirm button commits the value.
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.getWheelLayout().setDefaultValue(DateEntity.target(year, month, day));
        find(picker.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

    @Test
    public void dateRangeThroughDatePickerUtils() {
        FilterEntity entity = entity("时间", "dateType", false, "全部", "近7天", "自定义");
        FilterGroupData group = entity.getGroupList().get(0);
        // The time style and the two key names give the group a date range; only the third item
        // gets TIME_SELECT, so only choosing it reveals cl_time.
        group.setItemStyle(FilterEntity.FilterStyle.NORMAL_WITH_TIME.getValue());
        group.putExtraData(FilterEntity.KEY_TIME_START_KEY, "startDate");
        group.putExtraData(FilterEntity.KEY_TIME_END_KEY, "endDate");
        group.getItemList().get(2).setActionType(NodeActionType.TIME_SELECT);
        FilterTreePopupWindow popup = new FilterTreePopupWindow(activity);
        popup.showWithEntity(entity, recorder);
        idle();
        View content = popup.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.cl_time).getVisibility());
        tap(content, "自定义");
        assertEquals(View.VISIBLE, content.findViewById(R.id.cl_time).getVisibility());

        content.findViewById(R.id.ll_time_start).performClick();
        pick(2024, 3, 1);
        content.findViewById(R.id.ll_time_end).performClick();
        pick(2024, 3, 15);
        assertEquals("2024-03-01", ((TextView) content.findViewById(R.id.tv_time_start)).getText().toString());
        content.findViewById(R.id.tv_confirm).performClick();

        // Confirm puts the item index and both dates, in yyyy-MM-dd form, under the configured key
        // names, and shortens the display name to month.day-month.day.
        assertEquals(Map.of("dateType", 2, "startDate", "2024-03-01", "endDate", "2024-03-15"), resultMap);
        assertEquals("03.01-03.15", entity.getGroupDisplayName());
    }
}
