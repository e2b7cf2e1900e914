/*
 * Puts VerifyCodeView in an activity and types into its four boxes directly. It checks that focus
 * moves forward after each digit and that delete in an empty box moves back. The listener must get
 * the joined code only once all four boxes are filled. It also checks that one delete press in a
 * filled box clears it in place.
 */
package com.belleto.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belleto.base.widget.verifycode.VerifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: the code boxes fill one after another, delete backwards, and report the whole code. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeViewTest {

    @Test
    public void fillsDeletesAndReports() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerifyCodeView view = new VerifyCodeView(activity);
        activity.setContentView(view);
        String[] code = new String[1];
        // Called with the whole code, so code[0] stays null until then.
        view.setOnCompleteListener(content -> code[0] = content);
        assertEquals(4, view.editTexts.size());

        EditText first = view.editTexts.get(0);
        first.requestFocus();
        first.setText("1");
        // Entering one digit passes focus to the next box.
        assertTrue(view.editTexts.get(1).hasFocus());
        view.editTexts.get(1).setText("2");
        view.editTexts.get(2).setText("3");
        assertNull(code[0]);

        // delete in the empty fourth box goes back to the third
        EditText fourth = view.editTexts.get(3);
        // Only a key-down is sent here. In an empty box that is enough to move focus to the
        // previous box.
        fourth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(view.editTexts.get(2).hasFocus());
        // Clearing and retyping the third box turns 3 into 7, so the finished code reads 1, 2, 7,
        // 9.
        view.editTexts.get(2).setText("");
        view.editTexts.get(2).setText("7");
        fourth.setText("9");
        assertEquals("1279", code[0]);

        // one delete press (down and up) in the filled fourth box clears it and keeps the focus there
        fourth.requestFocus();
        // Puts the caret after the digit, where delete removes it.
        fourth.setSelection(1);
        fourth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        fourth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", fourth.getText().toString());
        // Focus stays in the fourth box instead of moving back, as it did when the box was empty.
        assertTrue(fourth.hasFocus());
    }
}
