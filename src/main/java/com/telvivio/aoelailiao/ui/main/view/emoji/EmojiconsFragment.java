package com.telvivio.aoelailiao.ui.main.view.emoji;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.telvivio.swapshop.library.widget.emoji.util.Emojicon;

/**
 * 表情面板的基类：删除键回调宿主 Activity 的 OnEmojiconBackspaceClickedListener，
 * 并提供把表情写入输入框、在输入框里退格的方法。
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private OnEmojiconBackspaceClickedListener backspaceClickedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiconBackspaceClickedListener) {
            backspaceClickedListener = (OnEmojiconBackspaceClickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        backspaceClickedListener = null;
        super.onDetach();
    }

    protected void onBackspaceClicked(View v) {
        if (backspaceClickedListener != null) {
            backspaceClickedListener.onEmojiconBackspaceClicked(v);
        }
    }

    /**
     * 用表情替换输入框中选中的文字（没有选中时插在光标处）
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /**
     * 像按了键盘的删除键一样删掉光标前的一个字符（一个 emoji 整个删掉）
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
