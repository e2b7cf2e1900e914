/*
 * Restricts an EditText to numbers, centres the text and caps its length, then watches every edit.
 * After each change the listener gets the last character with its index and the whole text, and
 * when the length equals codeLength it also gets the completed code. Both listener methods have
 * defaults that forward to CodeInputListenerDefaults, so a listener may override just one.
 */
package com.belleto.base.widget.verification;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.belleto.treeLetter.helpers.CodeInputListenerDefaults;

/**
 * A one-line numeric code input of a fixed length: each typed character is reported with its
 * position, and the full code once every position is filled.
 */
public class CodeInputView extends EditText {

    public interface OnInputListener {
        default void onInputCompleted(String content) {
            CodeInputListenerDefaults.onInputCompleted(this, content);
        }

        default void onInputChanged(int position, char c, String content) {
            CodeInputListenerDefaults.onInputChanged(this, position, c, content);
        }
    }

    /**
     * Read once at construction for the length filter and again on every edit for the completion
     * check.
     */
    public int codeLength = 4;
    public OnInputListener onInputListener;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        // The filter takes codeLength's value at this point, 4, so a longer paste is cut to four
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the text still changes; nothing is reported.
                if (onInputListener == null) {
                    return;
                }
                String content = s.toString();
                // Also runs on deletion: deleting from "123" leaves "12", reported as position 1
                // and '2'; an empty field reports nothing.
                if (content.length() > 0) {
                    onInputListener.onInputChanged(content.length() - 1, content.charAt(content.length() - 1), content);
                }
                // Typing "1234" first reports position 3 and '4', then the full code; completion
                // fires again whenever any edit leaves exactly codeLength characters.
                if (content.length() == codeLength) {
                    onInputListener.onInputCompleted(content);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
