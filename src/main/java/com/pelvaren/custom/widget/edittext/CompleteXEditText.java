/*
 * Wraps XEditText so that one OnEditListener follows an edit from start to finish. The
 * two-argument constructor installs all three hooks, and the one-argument constructor runs it too.
 * Gaining focus calls onEditStart once. Every text change goes through dispatchEdit with the
 * current text. A search, done, go or Enter editor action sends that text again, marked completed.
 * The editing flag is the only state the hooks share, and nothing in this class resets it, so
 * onEditStart fires at most once per instance.
 */
package com.pelvaren.custom.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.pelvaren.custom.widget.XEditText;

/**
 * XEditText that reports its edits to an OnEditListener: the first focus starts an edit, each
 * change reports the text, and an IME action or clearing the text reports it as completed.
 */
public class CompleteXEditText extends XEditText {

    public OnEditListener onEditListener;
    /**
     * Set on the first focus gain that happens while a listener is present; focus gained before
     * setOnEditListener is called does not set it.
     */
    public boolean editing;

    public CompleteXEditText(Context context) {
        this(context, null);
    }

    public CompleteXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A View holds a single OnFocusChangeListener, so a caller who sets their own focus
        // listener replaces this one and onEditStart stops firing.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !editing && onEditListener != null) {
                editing = true;
                onEditListener.onEditStart();
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL is the action id a hardware Enter key produces, so Enter also counts as
            // completing the edit.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                dispatchEdit(true);
                // Returning true marks the action as handled, so the platform's default handling
                // for it does not run; any other action id returns false and is left to the
                // platform.
                return true;
            }
            return false;
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText as well as typing. A change that leaves the text
                // empty is reported as completed; every other change is reported as not completed.
                dispatchEdit(s.length() == 0);
            }
        });
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void dispatchEdit(boolean completed) {
        if (onEditListener != null) {
            // getText() can return null, and a null text is reported as the empty string, so the
            // listener never receives null.
            onEditListener.onEditChanged(getText() == null ? "" : getText().toString(), completed);
        }
    }
}
