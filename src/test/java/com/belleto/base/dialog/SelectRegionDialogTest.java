/*
 * Walks SelectRegionDialog's three linked wheels. Changing a higher level must refill the lower
 * wheels, starting from the entries checked below. On submit, the listener gets the names joined
 * with hyphens together with the matching codes. The expected names and codes come from the region
 * data the dialog reads.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: the region picker reads the asset's tree, refills the lower wheels when a level changes and reports "A-B-C" text and codes. */
@RunWith(RobolectricTestRunner.class)
public class SelectRegionDialogTest {

    /**
     * Joins the three selected texts with slashes so the whole visible state can be compared in
     * one assertion.
     */
    private static String shown(SelectRegionDialog dialog) {
        return dialog.picker.getWheelView(0).getSelectValue().getText() + "/"
                + dialog.picker.getWheelView(1).getSelectValue().getText() + "/"
                + dialog.picker.getWheelView(2).getSelectValue().getText();
    }

    @Test
    public void picksProvinceCityDistrict() {
        SelectRegionDialog dialog = new SelectRegionDialog(DialogHost.activity());
        String[] picked = new String[2];
        // With null as the first argument, the picker opens on the selection asserted next.
        dialog.showWithListener(null, (text, codes) -> {
            picked[0] = text;
            picked[1] = codes;
        });
        assertEquals("北京市/北京市/东城区", shown(dialog));

        // Moving the province one row also resets the city and district wheels to the new
        // province's entries.
        DialogHost.drag(dialog.picker.getWheelView(0), 1);
        assertEquals("广东省/广州市/荔湾区", shown(dialog));
        DialogHost.drag(dialog.picker.getWheelView(1), 1);
        assertEquals("广东省/深圳市/罗湖区", shown(dialog));
        // Two rows on in the district wheel.
        DialogHost.drag(dialog.picker.getWheelView(2), 2);
        assertEquals("广东省/深圳市/南山区", shown(dialog));

        DialogHost.click(dialog.contentView, R.id.tv_submit);
        assertEquals("广东省-深圳市-南山区", picked[0]);
        assertEquals("440000-440300-440305", picked[1]);
        assertFalse(dialog.isShowing());
    }
}
