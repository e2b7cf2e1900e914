/*
 * An AppCompatEditText that adds no behaviour of its own; its three constructors hand the context,
 * XML attributes and default style attribute straight to the superclass, so it can be created in
 * code or inflated from a layout.
 */
package com.pelvaren.custom.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line text input of the framework's forms.
 */
public class CompleteEditText extends AppCompatEditText {

    public CompleteEditText(Context context) {
        super(context);
    }

    public CompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
