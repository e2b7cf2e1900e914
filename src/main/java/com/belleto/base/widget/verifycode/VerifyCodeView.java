/*
 * Builds a row of single-character EditText boxes from XML attributes and moves input focus
 * through them as a code is typed. The constructor reads the attributes in initAttributes, which
 * calls initViews to create each box with createEditText and attach an InnerKeyListener, an
 * InnerTextWatcher and a focus listener. Filling a box makes InnerTextWatcher call moveToNext.
 * Once every box holds text, moveToNext calls notifyComplete, which joins the box texts in order
 * for the OnCompleteListener. Delete in an empty box calls moveToPrevious. With autoFocus on, only
 * the box being edited stays enabled, and onMeasure and onLayout place the boxes left to right
 * with paddingX between them.
 */
package com.belleto.base.widget.verifycode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.ColorInt;

import com.belleto.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入控件
 */
public class VerifyCodeView extends ViewGroup {

    /**
     * 输入内容的展示方式
     */
    public static final int TYPE_NUMBER = 0;//数字
    public static final int TYPE_TEXT = 1;//文本
    public static final int TYPE_PASSWORD = 2;//密码

    /**
     * Holds one of the TYPE_ constants; createEditText maps it to each box's keyboard and password
     * transformation.
     */
    public int inputType = TYPE_NUMBER;

    /**
     * 验证码输入框个数
     */
    public int count;
    /**
     * 每个验证码框中字符个数
     */
    public final int charsPerBox = 1;

    /**
     * 验证码框宽高
     */
    public int boxWidth;
    public int boxHeight;

    /**
     * 验证码框之间的间隔
     */
    public int paddingX;
    /**
     * paddingY is both the top and bottom margin, and the top offset in onLayout; onMeasure adds
     * it twice to the row height.
     */
    public int paddingY;

    /**
     * 验证码框背景
     */
    public int normalBackground;
    /**
     * Resource ids that default to 0 when the attribute is absent, and setBackgroundResource
     * treats 0 as no background. filledBackground is used for boxes holding text and
     * normalBackground for empty ones.
     */
    public int filledBackground;
    /**
     * Applied only on focus changes and only when a positive id is set; the next text change
     * repaints the boxes with the filled or normal background.
     */
    public int selectBackground;

    /**
     * 文字相关
     */
    public float textSize;
    /**
     * Defaults to Color.BLACK when vcTextColor is absent.
     */
    @ColorInt
    public int textColor;

    /**
     * 完成输入回调
     */
    public OnCompleteListener completeListener;

    /**
     * 是否自动获取焦点
     */
    public boolean autoFocus = true;

    /**
     * 首个输入框是否获取焦点
     */
    public boolean enterFocus = true;

    /**
     * 密碼顯示方式
     */
    public TransformationMethod transformation;

    /**
     * One entry per box in left-to-right order; moveToNext, moveToPrevious and notifyComplete rely
     * on a box's list index being its position.
     */
    public List<EditText> editTexts = new ArrayList<>();

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes must be read before the boxes are built, because createEditText and
        // getMarginLayoutParams read these fields.
        initAttributes(context, attrs);
    }

    /**
     * 初始化自定义属性
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Each attribute absent from XML takes the default passed to its getter below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView);

        //个数
        count = ta.getInt(R.styleable.VerifyCodeView_vcCount, 4);

        //输入类型
        inputType = ta.getInt(R.styleable.VerifyCodeView_vcInputType, TYPE_NUMBER);

        //设置文本属性
        textSize = ta.getDimensionPixelSize(R.styleable.VerifyCodeView_vcTextSize, 0);
        textColor = ta.getColor(R.styleable.VerifyCodeView_vcTextColor, Color.BLACK);

        //边框长宽
        boxWidth = (int) ta.getDimension(R.styleable.VerifyCodeView_vcWidth, 0);
        boxHeight = (int) ta.getDimension(R.styleable.VerifyCodeView_vcHeight, 0);

        //边框间的距离
        paddingX = (int) ta.getDimension(R.styleable.VerifyCodeView_vcPaddingX, 0);
        paddingY = (int) ta.getDimension(R.styleable.VerifyCodeView_vcPaddingY, 0);

        //边框背景
        normalBackground = ta.getResourceId(R.styleable.VerifyCodeView_vcNormalBackground, 0);
        filledBackground = ta.getResourceId(R.styleable.VerifyCodeView_vcFilledBackground, 0);
        selectBackground = ta.getResourceId(R.styleable.VerifyCodeView_vcSelectBackground, 0);

        //是否自动获取焦点
        autoFocus = ta.getBoolean(R.styleable.VerifyCodeView_vcAutoFocus, true);

        //首个输入框是否获取焦点
        enterFocus = ta.getBoolean(R.styleable.VerifyCodeView_vcEnterFocus, true);

        // Recycled before initViews runs; the TypedArray must not be read after this point.
        ta.recycle();

        // The boxes are built from the attribute values read above, so later changes to count or
        // similar fields take effect only when initViews is called again.
        initViews();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        //清空
        editTexts.clear();
        // Clearing both the list and the children lets initViews rebuild the row without leftover
        // boxes.
        removeAllViews();

        //填充
        for (int i = 0; i < count; i++) {
            // createEditText runs before the listeners are attached, so its focus request on the
            // first box happens before any focus listener exists.
            EditText editText = createEditText(i);
            editTexts.add(editText);
            editText.setOnKeyListener(new InnerKeyListener(editText));
            // The watcher gets charsPerBox, 1, as its limit, which matches the LengthFilter that
            // createEditText installs.
            editText.addTextChangedListener(new InnerTextWatcher(editText, charsPerBox));
            // Also installs the focus listener that swaps between the select and normal
            // backgrounds.
            setBackground(editText);
            // Zero padding leaves the box size set only by its layout params and the text.
            editText.setPadding(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
            addView(editText, params);
        }
    }

    /**
     * 根据代码参数创建布局参数
     *
     * @return 布局参数
     */
    private MarginLayoutParams getMarginLayoutParams() {
        // Boxes wrap their content unless vcWidth or vcHeight gave a nonzero size; paddingX
        // becomes the margin on both sides and paddingY the margin above and below.
        ViewGroup.MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = paddingX;
        params.rightMargin = params.leftMargin;
        params.topMargin = paddingY;
        params.bottomMargin = params.topMargin;

        if (boxWidth != 0) {
            params.width = boxWidth;
        }
        if (boxHeight != 0) {
            params.height = boxHeight;
        }
        return params;
    }

    /**
     * Runs on every focus gain and loss of a box.
     */
    private void updateFocusBackground(View v, boolean focused) {
        // 0 means no select background was configured, so focus changes leave the background
        // alone.
        if (selectBackground > 0) {
            v.setBackgroundResource(focused ? selectBackground : normalBackground);
        }

        if (v instanceof EditText) {
            // 重置最大输入字符数
            EditText editText = ((EditText) v);
            String string = getTextString(editText);
            // A box already holding its one character has its limit raised to 2. A character typed
            // into it is then accepted, and InnerTextWatcher replaces the old one; for example, a
            // box with "3" that regains focus and receives "7" briefly holds "37".
            if (!TextUtils.isEmpty(string) && string.length() == 1) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            }
        }
    }


    /**
     * 设置背景 background 属性
     *
     * @param editText 输入框
     */
    private void setBackground(final EditText editText) {
        editText.setBackgroundResource(normalBackground);

        editText.setOnFocusChangeListener((v, focused) -> updateFocusBackground(v, focused));
    }

    /**
     * 清除所有输入框内容
     */
    public void clearAll() {
        // With no boxes there is nothing to clear or focus.
        if (editTexts.isEmpty()) {
            return;
        }

        for (EditText editText : editTexts) {
            // Each setText fires InnerTextWatcher; the empty box's length, 0, stays under the
            // limit, so focus does not move and only the backgrounds refresh.
            editText.setText("");
            // Every box is disabled regardless of autoFocus, and then only the first is re-enabled
            // and focused, so input restarts at the left.
            editText.setEnabled(false);
            editText.clearFocus();
        }
        EditText firstEditText = editTexts.get(0);
        if (firstEditText != null) {
            firstEditText.setEnabled(true);
            firstEditText.requestFocus();
        }
    }

    /**
     * 设置密码显示样式
     */
    public void setTransformationMethod(TransformationMethod transformationMethod) {
        // Stored so that TYPE_PASSWORD boxes created later by createEditText use it, and applied
        // at once to every existing EditText child whatever its input type.
        this.transformation = transformationMethod;
        //遍历所有editText
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setTransformationMethod(this.transformation);
            }
        }
    }

    /**
     * 输入框输入事件监听器
     */
    public class InnerKeyListener implements OnKeyListener {
        public EditText editText;
        public int maxLength;

        public InnerKeyListener(EditText editText) {
            this.editText = editText;
            // Captures the limit at construction time, which is the charsPerBox LengthFilter that
            // createEditText has already installed.
            this.maxLength = Utils.getMaxLength(editText);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Editable editable = editText.getText();
            int length = editable.length();
            // Delete pressed down in an empty box moves back one box and is consumed; in a filled
            // box it falls through and deletes normally.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && length == 0) {
                moveToPrevious(editText);
                return true;
            }
            return false;
        }
    }

    /**
     * 创建输入框
     *
     * @param i 第几个输入框
     * @return 输入框
     */
    public final EditText createEditText(int i) {
        final EditText editText = new EditText(getContext());

        //只有首输入框处于获得焦点状态
        if (i == 0 && enterFocus) {
            editText.requestFocus();
        }

        //设置不可编辑
        if ((i > 0) && autoFocus) {
            // With autoFocus on, later boxes start disabled, and moveToNext enables them one at a
            // time, so entry goes left to right.
            editText.setEnabled(false);
        }

        //设置文字属性
        editText.setMaxLines(1);
        if (textSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        editText.setTextColor(textColor);
        // Each box accepts charsPerBox characters, 1; updateFocusBackground may later raise this
        // to 2.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charsPerBox)});
        editText.setGravity(Gravity.CENTER);
        // The raw constant is set first. The switch replaces it for TYPE_NUMBER and TYPE_TEXT,
        // while TYPE_PASSWORD and any other value keep it; TYPE_PASSWORD's value, 2, equals
        // InputType.TYPE_CLASS_NUMBER.
        editText.setInputType(inputType);
        switch (inputType) {
            case TYPE_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            case TYPE_PASSWORD:
                // transformation is still null while the constructor builds the boxes, so those
                // boxes use PasswordTransformationMethod until setTransformationMethod replaces
                // it.
                if (transformation == null) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(transformation);
                }
                break;
            default:
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
        return editText;
    }

    /**
     * 获取到焦点的输入框
     *
     * @param editText 当前输入框
     */

    public void moveToNext(EditText editText) {
        // Completion is checked before moving, so filling the last box still reports the joined
        // code even though no next box exists; notifyComplete also re-enables every box.
        if (isAllFilled()) {
            notifyComplete();
        }
        int index = editTexts.indexOf(editText);

        // The last box, at index size - 1, has no successor and keeps focus.
        if (index < editTexts.size() - 1) {
            EditText nextEditText = editTexts.get(index + 1);
            nextEditText.setEnabled(true);
            nextEditText.requestFocus();

            // Disabling the box just left keeps only the focused box editable.
            if (autoFocus) {
                editText.setEnabled(false);
            }
        }
    }

    /**
     * 获取删除后焦点位置
     *
     * @param editText 获取删除后的输入框
     */
    public void moveToPrevious(EditText editText) {
        int index = editTexts.indexOf(editText);
        // In the first box, Delete does not move focus.
        if (index != 0) {
            EditText previousEditText = editTexts.get(index - 1);
            previousEditText.setEnabled(true);
            previousEditText.requestFocus();

            if (autoFocus) {
                editText.setEnabled(false);
            }
        }

        //设置删除后的焦点位置
        for (int i = 0; i < editTexts.size(); i++) {
            // Every box except the current one and the one before it is disabled. After Delete at
            // index 2 of four boxes, boxes 0 and 3 are disabled and boxes 1 and 2 keep their
            // state; at index 0, only box 0 keeps its state.
            if (i == index || i == index - 1) {
                continue;
            }
            editTexts.get(i).setEnabled(false);
        }
    }


    /**
     * 文本监听
     */
    public class InnerTextWatcher implements TextWatcher {
        public final EditText editText;
        public final int maxLength;

        /**
         * Set only when the text grows past maxLength, and holds the newly inserted characters
         * until afterTextChanged swaps them in.
         */
        public CharSequence pendingText;

        public InnerTextWatcher(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text can exceed maxLength only after updateFocusBackground has raised the filter to
            // 2. s.subSequence(start, start + count) is the inserted text, so typing "7" after "3"
            // gives start 1, count 1 and pendingText "7".
            if (s.length() > maxLength) {
                // 粘贴进来的文字
                pendingText = s.subSequence(start, start + count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            // A zero limit would make every length reach it, so it is rejected; initViews always
            // passes charsPerBox, which is 1.
            if (maxLength == 0) {
                throw new IllegalArgumentException("需要设置最大输入长度");
            }
            if (len > maxLength && pendingText != null) {
                // The watcher is detached so that setText does not re-enter afterTextChanged. The
                // limit drops back to 1 and the box keeps only the new characters, for example
                // "37" becomes "7" with the cursor after it.
                editText.removeTextChangedListener(this);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                editText.setText(pendingText);
                editText.setSelection(pendingText.length());
                editText.addTextChangedListener(this);
                pendingText = null;
            }

            // 达到最大输入字符数，移动到下一个输入框
            if (len >= maxLength) {
                moveToNext(editText);
            }
            // Repainting after every change overwrites any select background set by the focus
            // listener with the filled or normal one.
            refreshBackgrounds(VerifyCodeView.this);
        }
    }

    /**
     * 输入是否完成
     *
     * @return 所有数据是否已填充
     */
    public final boolean isAllFilled() {
        // An empty list counts as filled and returns true.
        for (EditText editText : editTexts) {
            if (!hasText(editText)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取文本内容
     *
     * @param editText 输入框
     * @return 文本内容
     */
    public String getTextString(final EditText editText) {
        // A null box or a null Editable gives null, which hasText and TextUtils.isEmpty treat as
        // empty.
        if (editText == null) {
            return null;
        }
        Editable editable = editText.getText();
        return editable == null ? null : editable.toString();
    }

    public boolean hasText(final EditText editText) {
        if (editText == null) {
            return false;
        }
        String editString = getTextString(editText);
        return !TextUtils.isEmpty(editString);
    }

    /**
     * 输入完成后通知
     */
    public final void notifyComplete() {
        //先设置为可输入状态，再对常规性验证码进行填充
        for (EditText editText : editTexts) {
            // Enabling every box first lets the user go back and edit any box after completion.
            editText.setEnabled(true);
        }

        //输入完成后回调
        if (completeListener != null) {
            StringBuilder sb = new StringBuilder();
            for (EditText editText : editTexts) {
                String content = getTextString(editText);
                // Returns without calling the listener if any box is empty, so a partial code is
                // never reported; boxes holding 1, 2, 3 and 4 produce "1234".
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                sb.append(content);
            }
            completeListener.onComplete(sb.toString());
        }
    }

    /**
     * 回调
     */
    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * 更新每个验证码框的背景
     */
    public final void updateBackgrounds() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to EditText, because initViews adds nothing else.
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() > 0) {
                editText.setBackgroundResource(filledBackground);
            } else {
                editText.setBackgroundResource(normalBackground);
            }
        }
    }

    /**
     * 更新输入框背景
     */
    public static void refreshBackgrounds(VerifyCodeView view) {
        // Static entry point that InnerTextWatcher calls through VerifyCodeView.this.
        view.updateBackgrounds();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Makes each box visible on every layout pass.
            child.setVisibility(View.VISIBLE);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Each box's left edge is its index times its own width plus paddingX; with width 100
            // and paddingX 10, box 2 spans 220 to 320, and every box sits paddingY from the top.
            int left = i * (width + paddingX);
            int right = left + width;
            child.layout(left, paddingY, right, paddingY + height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super.onMeasure stands only when there are no children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild applies each box's layout params, so a nonzero boxWidth or boxHeight
            // becomes that box's exact size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        if (count > 0) {
            View child = getChildAt(0);
            int childHeight = child.getMeasuredHeight() + paddingY * 2;
            int childWidth = child.getMeasuredWidth();
            // The local count is the child count, while this.count is the configured number of
            // boxes. The row width assumes every box matches the first: four boxes 100 wide with
            // paddingX 10 give 4 * 100 + 10 * 3 = 430.
            int width = childWidth * this.count + paddingX * (this.count - 1);
            int height = childHeight;
            // resolveSize keeps the wanted size within the parent's limit, or takes an exact size
            // that the parent imposes.
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        }
    }
}
