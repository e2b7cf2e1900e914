/*
 * Stand-in for hjq ShapeView's TextColorBuilder (com.hjq.shape.builder), a library no registry
 * serves: a text view's colour per state (normal, selected), read from its XML
 * attributes and set as a ColorStateList.
 */
package com.hjq.shape.builder;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.TextView;

import com.hjq.shape.config.ITextColorStyleable;

import java.util.ArrayList;
import java.util.List;

public final class TextColorBuilder {

    private final TextView mTextView;
    private int mTextColor;
    private Integer mTextSelectedColor;

    public TextColorBuilder(TextView textView, TypedArray typedArray, ITextColorStyleable styleable) {
        mTextView = textView;
        mTextColor = typedArray.getColor(styleable.getTextColorStyleable(), textView.getTextColors().getDefaultColor());
        mTextSelectedColor = color(typedArray, styleable.getTextSelectedColorStyleable());
    }

    private static Integer color(TypedArray typedArray, int index) {
        return typedArray.hasValue(index) ? typedArray.getColor(index, Color.TRANSPARENT) : null;
    }

    public TextColorBuilder setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public TextColorBuilder setTextSelectedColor(int color) {
        mTextSelectedColor = color;
        return this;
    }

    /**
     * Only the selected state gets its own entry here; ShapeView's TextColorBuilder also reads
     * pressed, checked, disabled and focused text colours into the state list.
     */
    public ColorStateList buildTextColorState() {
        List<int[]> states = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (mTextSelectedColor != null) {
            states.add(new int[]{android.R.attr.state_selected});
            colors.add(mTextSelectedColor);
        }
        states.add(new int[]{});
        colors.add(mTextColor);
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }

    public void intoTextColor() {
        mTextView.setTextColor(buildTextColorState());
    }
}
