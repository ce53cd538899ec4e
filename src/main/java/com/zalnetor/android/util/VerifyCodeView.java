/*
 * Draws six bordered boxes in a row and lays an invisible EditText over them at the same height,
 * so taps and keyboard input land in the EditText. Every text change flows through its watcher,
 * which copies the digits into the boxes, moves the highlight and then tells the listener, if one
 * is set, whether the code is complete.
 */
package com.zalnetor.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 6 位数字验证码输入框，可在布局中使用。一排 6 个方格显示已输入的数字，
 * 上面覆盖一个透明的输入框接收键盘输入。输满 6 位时回调 inputComplete，
 * 其它内容变化（删除、未输满）时回调 invalidContent。
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * COUNT sizes the box array, caps the input length and decides when input is complete.
     */
    private static final int COUNT = 6;
    private static final int COLOR_BORDER = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_FOCUS = Color.parseColor("#FFFF3B06");

    private final TextView[] boxes = new TextView[COUNT];
    private EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Sizes go through dp so they scale with screen density: 45 dp at density 3 is 135 px.
        int boxHeight = dp(45);
        int margin = dp(5);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#FF333333"));
            // Width 0 with weight 1 splits the row into six equal boxes; 5 dp margins on each side
            // leave 10 dp between neighbours.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxHeight, 1);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the EditText, so the EditText is drawn on top and receives
        // touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text, no background and no cursor leave the boxes as the only visible
        // digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the length at most COUNT, which showCode's index checks rely on.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight);
        addView(editText, editParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the boxes always match the text.
                showCode(s.toString());
                if (inputCompleteListener != null) {
                    // Typing the sixth digit calls inputComplete; deleting one then leaves 5
                    // characters and calls invalidContent.
                    if (s.length() == COUNT) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // With an empty code, box 0 is the one given the focus colour.
        showCode("");
    }

    /** 把输入的数字逐个放进方格，下一个待输入的方格描边高亮 */
    private void showCode(String code) {
        for (int i = 0; i < COUNT; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // A fresh drawable per box gives each box its own stroke colour. At full length, i
            // never equals 6, so no box is highlighted.
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(4));
            border.setStroke(dp(1), i == code.length() ? COLOR_FOCUS : COLOR_BORDER);
            boxes[i].setBackground(border);
        }
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates: 1 dp at density 2.625 becomes 2
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** 已输入的验证码 */
    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Passing null stops the callbacks, because the watcher checks for null.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {

        /** 输满 6 位 */
        void inputComplete();

        /** 内容变化但未输满 */
        void invalidContent();
    }
}
