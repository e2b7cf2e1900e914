/*
 * Opens SelectDateDialog at 31 March of the current year and moves the month wheel one row. It
 * checks that the day wheel is clamped when the new month is shorter. On submit, the callback must
 * receive the three selected WheelBean rows, and the dialog must close.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.belleto.base.R;
import com.pelvaren.custom.wheelview.WheelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** J27: the date picker starts at the given day, pulls 31 back in a 30-day month and reports year, month, day. */
@RunWith(RobolectricTestRunner.class)
public class SelectDateDialogTest {

    @Test
    public void picksADate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SelectDateDialog dialog = new SelectDateDialog(DialogHost.activity());
        // A one-slot array lets the lambda store the result, because a Java lambda can only
        // capture effectively final locals.
        WheelBean[][] picked = new WheelBean[1][];
        dialog.showWithInitTime(year + "-03-31", (y, m, d) -> picked[0] = new WheelBean[]{y, m, d});
        assertEquals(year + "年", dialog.wheelPicker.getWheelView(0).getSelectValue().getText());
        assertEquals("3月", dialog.wheelPicker.getWheelView(1).getSelectValue().getText());
        assertEquals("31日", dialog.wheelPicker.getWheelView(2).getSelectValue().getText());

        // one row later in the month wheel is April, which has 30 days
        DialogHost.drag(dialog.wheelPicker.getWheelView(1), 1);
        // April has no 31st, so the day wheel falls to its last valid day, 30.
        assertEquals("30日", dialog.wheelPicker.getWheelView(2).getSelectValue().getText());

        DialogHost.click(dialog.contentView, R.id.tv_submit);
        // The year is compared as its value string, while month and day are compared as integers.
        assertEquals(String.valueOf(year), picked[0][0].getValue());
        assertEquals(4, picked[0][1].getIntValue());
        assertEquals(30, picked[0][2].getIntValue());
        assertFalse(dialog.isShowing());
    }
}
