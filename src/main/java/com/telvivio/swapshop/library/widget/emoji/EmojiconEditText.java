package com.telvivio.swapshop.library.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可输入 emoji 的输入框；emoji 以 Unicode 字符保存在文本中，由系统字体绘制
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
