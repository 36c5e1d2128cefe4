/*
 * Draws 27 index letters in equal horizontal bands down the view and tracks two highlights:
 * touchIndex for the band under a finger and selectedIndex for the current section. Touches map y
 * to a band and report each new letter to the listener; a bound RecyclerView scroll listener sets
 * selectedIndex from the first visible row's pinyin initial. A letter is drawn in the highlight
 * colour when it matches either index.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;

import java.util.List;

/**
 * Letter index beside the contact list: A-Z and #, evenly spread. Touching a letter reports it;
 * a bound list highlights the first visible row's letter as it scrolls.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int textColor = Color.GRAY;
    private int selectedColor = Color.parseColor("#a143fe");
    /**
     * -1 in either index means no highlight from that source.
     */
    private int touchIndex = -1;
    private int selectedIndex = -1;
    private OnTouchLetterListener listener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter's items must be PinyinInfo; headerCount is the rows before adapterItems.
     */
    public void bindRecyclerViewScrollListener(RecyclerView recyclerView, final LinearLayoutManager layoutManager,
                                               final ScrollNotDownloadImageRecycleViewAdapter adapter, final int headerCount) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                List items = adapter.adapterItems;
                // Rows before headerCount are headers, so subtracting maps the list position into
                // adapterItems; a header or non-PinyinInfo row leaves the highlight as it is.
                int index = layoutManager.findFirstVisibleItemPosition() - headerCount;
                if (items == null || index < 0 || index >= items.size() || !(items.get(index) instanceof PinyinInfo)) {
                    return;
                }
                String pinyin = ((PinyinInfo) items.get(index)).getPinYin();
                if (pinyin == null || pinyin.length() == 0) {
                    return;
                }
                // E.g. pinyin "zhang" gives "Z" and index 25; a first character outside A-Z maps
                // to "#".
                int letterIndex = indexOf(pinyin.substring(0, 1).toUpperCase());
                // Redraws only when the section letter actually changes.
                if (letterIndex != selectedIndex) {
                    selectedIndex = letterIndex;
                    invalidate();
                }
            }
        });
    }

    private static int indexOf(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                return i;
            }
        }
        // Any string not in the table falls back to the last entry, "#".
        return LETTERS.length - 1;
    }

    private float getCellHeight() {
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getCellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            float x = (getWidth() - paint.measureText(letter)) / 2;
            // The baseline sits half the glyph height below the band's middle, centring each
            // letter vertically in its band.
            float y = cellHeight * i + (cellHeight + bounds.height()) / 2;
            paint.setColor(i == touchIndex || i == selectedIndex ? selectedColor : textColor);
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = getCellHeight();
                // Before layout the height is 0, so there are no bands and the touch is only
                // consumed.
                if (cellHeight <= 0) {
                    return true;
                }
                // With a 540px height each band is 20px, so y = 95 gives index 4, "E"; positions
                // above or below the view clamp to "A" or "#".
                int index = (int) (event.getY() / cellHeight);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener hears each letter once per entry, not on every move inside the same
                // band; a touch also moves selectedIndex there.
                if (index != touchIndex) {
                    touchIndex = index;
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onTouchLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger highlight clears on lift, but selectedIndex keeps the last touched
                // letter highlighted until a scroll changes it.
                touchIndex = -1;
                invalidate();
                return true;
            default:
                // Every action returns true so the bar keeps the whole gesture.
                return true;
        }
    }
}
