/*
 * Exercises SelectYearMonthDayDialog, whose wheels edit whichever end of the range is selected:
 * tv_left for the start, tv_right for the end. Submit is refused with a toast when the start is
 * empty or the end is before the start. A refused submit leaves the dialog open and the listener
 * uncalled. Only a valid range reaches the listener, as start and end strings. Both dialogs share
 * the picked list, so its single entry at the end shows that neither refusal reported anything.
 */
package com.belleto.base.dialog;

import static com.belleto.testsupport.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J27: the range picker edits the tapped end on the wheels; a missing start or an end before the start is refused with a warning. */
@RunWith(RobolectricTestRunner.class)
public class SelectYearMonthDayDialogTest {

    @Test
    public void picksARangeInOrder() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> picked = new ArrayList<>();
        SelectYearMonthDayDialog empty = new SelectYearMonthDayDialog(DialogHost.activity());
        // Empty strings for both ends leave no start, so submit must be refused.
        empty.showWithRange("", "", (s, e) -> picked.add(s + "~" + e));
        DialogHost.click(empty.contentView, R.id.tv_submit);
        assertEquals("请选择开始时间", toast());
        assertTrue(empty.isShowing());

        SelectYearMonthDayDialog dialog = new SelectYearMonthDayDialog(DialogHost.activity());
        dialog.showWithRange(year + "-03-10", year + "-03-20", (s, e) -> picked.add(s + "~" + e));
        // The start is selected when the dialog opens, so the wheels show 10 March.
        assertTrue(dialog.binder.findTextView(R.id.tv_left).isSelected());
        assertEquals("3月", dialog.wheelViewPicker.getWheelView(1).getSelectValue().getText());
        assertEquals("10日", dialog.wheelViewPicker.getWheelView(2).getSelectValue().getText());

        DialogHost.click(dialog.contentView, R.id.tv_right);
        assertFalse(dialog.binder.findTextView(R.id.tv_left).isSelected());
        assertEquals("20日", dialog.wheelViewPicker.getWheelView(2).getSelectValue().getText());
        // Two rows back on the end turns 20 March into 20 January, which is earlier than the 10
        // March start.
        DialogHost.drag(dialog.wheelViewPicker.getWheelView(1), -2);
        assertEquals(year + "-01-20", dialog.binder.findTextView(R.id.tv_right).getText().toString());
        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals("结束时间不能小于开始时间", toast());
        assertTrue(dialog.isShowing());
        assertTrue(picked.isEmpty());

        // Three rows on from January is April, so the end becomes 20 April and the range is valid.
        DialogHost.drag(dialog.wheelViewPicker.getWheelView(1), 3);
        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals(List.of(year + "-03-10~" + year + "-04-20"), picked);
        assertFalse(dialog.isShowing());
    }
}
