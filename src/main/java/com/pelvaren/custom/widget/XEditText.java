/*
 * Subclasses AppCompatEditText with only the three standard constructors, so it inflates from XML
 * and adds no behaviour of its own.
 */
package com.pelvaren.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single-line input of the framework's forms.
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    /**
     * Used by layout inflation; AppCompatEditText then applies its default edit-text style
     * attribute.
     */
    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
