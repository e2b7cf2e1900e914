/*
 * Robolectric test that shows a LetterPublishDialog in a DialogHost activity and drives it through
 * its contentView: the character counter, the phone field toggle, the agreement toggle and the
 * close button.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: writing a letter counts the characters, and the phone icon shows and hides the phone field. */
@RunWith(RobolectricTestRunner.class)
public class LetterPublishDialogTest {

    @Test
    public void countsTextAndTogglesPhoneField() {
        LetterPublishDialog dialog = new LetterPublishDialog(DialogHost.activity());
        dialog.show();
        View root = dialog.contentView;
        TextView total = root.findViewById(R.id.tv_total);
        ((EditText) root.findViewById(R.id.et_content)).setText("新年快乐，万事如意");
        // The text is nine characters, the full-width comma included, so the counter reads 9 of
        // 850.
        assertEquals("9/850", total.getText().toString());

        View mobile = root.findViewById(R.id.et_mobile);
        // INVISIBLE and not GONE, so the field keeps its space in the layout while hidden.
        assertEquals(View.INVISIBLE, mobile.getVisibility());
        DialogHost.click(root, R.id.iv_mobile_show);
        assertEquals(View.VISIBLE, mobile.getVisibility());
        // The icon is selected while the field is visible; a second tap hides the field again.
        assertTrue(root.findViewById(R.id.iv_mobile_show).isSelected());
        DialogHost.click(root, R.id.iv_mobile_show);
        assertEquals(View.INVISIBLE, mobile.getVisibility());

        // the agreement starts ticked and flips on a tap
        assertTrue(root.findViewById(R.id.ll_protocol).isSelected());
        DialogHost.click(root, R.id.ll_protocol);
        assertFalse(root.findViewById(R.id.ll_protocol).isSelected());

        DialogHost.click(root, R.id.iv_close);
        // Closing is checked last, so the earlier clicks all run on a dialog that is showing.
        assertFalse(dialog.isShowing());
    }
}
