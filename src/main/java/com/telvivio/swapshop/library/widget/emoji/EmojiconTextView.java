package com.telvivio.swapshop.library.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Emoji are plain Unicode in the text, drawn by the system font.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
