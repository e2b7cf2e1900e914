/*
 * Draws a column of text rows with the selected one between two divider lines, and moves the
 * selection by vertical drags. selectedIndex is the one piece of state shared by drawing, touch
 * handling and the public getters. setData resets it quietly, while setSelectIndex clamps,
 * repaints and reports through the listener. The touch handler only turns finger travel into a
 * target index and leaves the rest to setSelectIndex.
 */
package com.pelvaren.custom.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of rows: the selected row sits in the middle line, with VISIBLE_ROWS/2 rows above and
 * below it. Dragging moves the selection by one row per row height; each new selection is
 * reported to the listener.
 */
public class WheelView extends View {

    /**
     * With 5, integer division gives 2 rows on each side of the middle; the wanted height is 5 row
     * heights.
     */
    public static final int VISIBLE_ROWS = 5;

    public final List<WheelBean> items = new ArrayList<>();
    public int selectedIndex = -1;
    public IOnWheelChangedListener listener;
    public boolean useVibrator;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, 40 dp, which is 120 px at density 3; it is the unit for both the
     * drawing offsets and the drag steps.
     */
    public int rowHeight;
    /**
     * The finger position and selection at ACTION_DOWN; every later move is measured from these,
     * not from the previous event.
     */
    public float dragStartY;
    public int dragStartIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(density);
    }

    /**
     * Replaces the rows; the selection moves to the first row (none when empty) without a report.
     */
    public void setData(List<WheelBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedIndex = items.isEmpty() ? -1 : 0;
        invalidate();
    }

    public List<WheelBean> getData() {
        return items;
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    public WheelBean getSelectValue() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    /**
     * Moves to index (clamped to the rows); a different row is reported to the listener.
     */
    public void setSelectIndex(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Clamped, so with 5 rows 9 becomes 4 and -3 becomes 0, and a drag past either end stops
        // at the last or first row.
        int newIndex = Math.max(0, Math.min(items.size() - 1, index));
        if (newIndex == selectedIndex) {
            return;
        }
        int oldIndex = selectedIndex;
        selectedIndex = newIndex;
        // The repaint is requested before the listener runs, and onWheelChanged always precedes
        // onWheelSelected.
        invalidate();
        if (listener != null) {
            listener.onWheelChanged(oldIndex, newIndex);
            listener.onWheelSelected(this, items.get(newIndex), newIndex);
        }
    }

    public void setOnWheelChangedListener(IOnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setUseVibrator(boolean useVibrator) {
        this.useVibrator = useVibrator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 5-row height unless the parent's spec is exact or a smaller upper
        // bound; the result is then fixed with EXACTLY.
        int height = resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = selectedIndex + offset;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            textPaint.setColor(offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Subtracting the mean of descent and ascent (ascent is negative) centres the glyphs
            // on the row's middle instead of resting them on it.
            float baseline = centerY + offset * rowHeight - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(items.get(index).getText(), getWidth() / 2f, baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartIndex = selectedIndex;
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging up gives a positive count and moves to later rows; the travel is
                // rounded, so with 120 px rows a 200 px drag up gives 2 rows.
                int rows = Math.round((dragStartY - event.getY()) / rowHeight);
                int before = selectedIndex;
                setSelectIndex(dragStartIndex + rows);
                // Haptic feedback fires once per event that changed the row, even when that event
                // skipped several rows.
                if (useVibrator && before != selectedIndex) {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                return true;
            default:
                // ACTION_CANCEL and other actions go to View's own handling, so a cancelled drag
                // keeps whatever row it had reached.
                return super.onTouchEvent(event);
        }
    }
}
