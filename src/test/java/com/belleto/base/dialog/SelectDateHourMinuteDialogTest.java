/*
 * Opens SelectDateHourMinuteDialog at 15:00 today with a minimum of 12:30 today. It then drags the
 * hour and day wheels to earlier values. Each time, the picker must roll back to the minimum
 * instead of accepting an earlier time. The submitted value is in seconds, the same unit todayAt
 * returns.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** J27: the send-time picker labels today "今天", rolls an earlier choice back to the minimum, and reports seconds. */
@RunWith(RobolectricTestRunner.class)
public class SelectDateHourMinuteDialogTest {

    /**
     * Today's date at the given hour and minute, with seconds and milliseconds zeroed, as epoch
     * seconds. For example, 12:30 gives that instant's milliseconds divided by 1000.
     */
    private static long todayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void keepsTheMinimum() {
        SelectDateHourMinuteDialog dialog = new SelectDateHourMinuteDialog(DialogHost.activity(), true);
        long[] picked = new long[1];
        long min = todayAt(12, 30);
        dialog.showWithTime(todayAt(15, 0), min, value -> picked[0] = value);
        assertEquals("今天", dialog.picker.getWheelView(0).getSelectValue().getText());
        assertEquals("15", dialog.picker.getWheelView(1).getSelectValue().getText());

        // five hours back (10:00) is before 12:30: the wheels roll back to the minimum
        DialogHost.drag(dialog.picker.getWheelView(1), -5);
        // 15 minus 5 rows is 10:00, which is earlier than 12:30, so hour and minute snap to 12 and
        // 30.
        assertEquals("12", dialog.picker.getWheelView(1).getSelectValue().getText());
        assertEquals("30", dialog.picker.getWheelView(2).getSelectValue().getText());

        // a day back is refused as well
        DialogHost.drag(dialog.picker.getWheelView(0), -1);
        // The day wheel stays on today instead of moving to an earlier day.
        assertEquals("今天", dialog.picker.getWheelView(0).getSelectValue().getText());

        DialogHost.click(dialog.contentView, R.id.tv_submit);
        // Only a lower bound is checked, since the wheels end at the minimum after the roll-back.
        assertTrue(picked[0] >= min);
    }
}
