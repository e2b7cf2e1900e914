/*
 * Opens SelectHourMinuteDialog at 08:05, drags the hour wheel two rows and submits. It checks that
 * the listener receives both wheels' texts.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;


import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: the hour:minute picker starts at the given time and reports the wheels' hour and minute. */
@RunWith(RobolectricTestRunner.class)
public class SelectHourMinuteDialogTest {

    @Test
    public void picksAnHourAndMinute() {
        SelectHourMinuteDialog dialog = new SelectHourMinuteDialog(DialogHost.activity());
        String[] picked = new String[1];
        // The wheel texts keep their leading zero, so the callback joins texts such as 08 and 05.
        dialog.showWithValue("08:05", (h, m) -> picked[0] = h.getText() + ":" + m.getText());
        assertEquals("08", dialog.picker.getWheelView(0).getSelectValue().getText());
        assertEquals("05", dialog.picker.getWheelView(1).getSelectValue().getText());
        // Two rows on from 08 is 10. The minute wheel is not touched, so the result is 10:05.
        DialogHost.drag(dialog.picker.getWheelView(0), 2);
        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals("10:05", picked[0]);
    }
}
