/*
 * Builds SelectValueDialog from three WheelBean rows and opens it preselected by the middle row's
 * text. Dragging one row and submitting must report the last row.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;


import com.belleto.base.R;
import com.pelvaren.custom.wheelview.WheelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J27: the one-wheel picker preselects by text and reports the chosen row. */
@RunWith(RobolectricTestRunner.class)
public class SelectValueDialogTest {

    @Test
    public void picksAValue() {
        SelectValueDialog dialog = new SelectValueDialog(DialogHost.activity(), Arrays.asList(
                new WheelBean("30天 (9.9元)", "30"), new WheelBean("90天 (26.9元)", "90"), new WheelBean("365天 (99元)", "365")));
        WheelBean[] picked = new WheelBean[1];
        // Preselection matches on the display text, and the wheel then holds the row whose value
        // is 90.
        dialog.showWithTitle("90天 (26.9元)", item -> picked[0] = item);
        assertEquals("90", dialog.picker.getWheelView(0).getSelectValue().getValue());
        DialogHost.drag(dialog.picker.getWheelView(0), 1);
        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals("365天 (99元)", picked[0].getText());
        // getIntValue returns the value given as 365, not a number taken from the text.
        assertEquals(365, picked[0].getIntValue());
    }
}
