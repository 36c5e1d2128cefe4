/*
 * Turns an EditText into six-box number entry: the real text is hidden and capped at six
 * characters, onDraw paints the boxes and one dot per entered character, and a text watcher
 * redraws on each change and calls the listener whenever the text reaches exactly six characters.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 6-digit payment password: six boxes, a dot per digit; onInputOver when full.
 */
public class PasswordInputEdt extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    public interface onInputOverListener {
        void onInputOver(String password);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onInputOverListener onInputOverListener;

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at six characters or fewer, so the watcher's equality
        // check is the full-entry case.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor leave only the drawn boxes and dots visible.
        setTextColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#d5d5d5"));
        borderPaint.setStrokeWidth(2);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on each change that leaves six characters, including setText with six
                // digits; deleting and retyping the last digit fires it again.
                if (s.length() == PASSWORD_LENGTH && onInputOverListener != null) {
                    onInputOverListener.onInputOver(s.toString());
                }
            }
        });
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        this.onInputOverListener = listener;
    }

    /**
     * Focuses the field and shows the number keyboard.
     */
    public void showKeybord() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // Posting defers the keyboard request until after the current message, by which time the
        // focus request has been handled.
        post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(PasswordInputEdt.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float cell = width / PASSWORD_LENGTH;
        // Inset by 1px so the 2px border is not cut off at the view edges.
        canvas.drawRect(1, 1, width - 1, height - 1, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // For a 600x80 view, cell = 100, dividers fall at x = 100 to 500, radius = min(100, 80) /
        // 8 = 10, and dot i is centred at 100 * i + 50.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, dotPaint);
        }
    }
}
