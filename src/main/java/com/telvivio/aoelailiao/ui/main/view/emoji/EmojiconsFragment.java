/*
 * Base for emoji panels: binds the host activity as the backspace listener while attached, and
 * gives subclasses onBackspaceClicked to forward taps to it. The static helpers edit an EditText
 * directly: input writes an emoji at the selection, and backspace deletes through key events.
 */
package com.telvivio.aoelailiao.ui.main.view.emoji;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.telvivio.swapshop.library.widget.emoji.util.Emojicon;

/**
 * Emoji panel base: the delete key calls the host activity's OnEmojiconBackspaceClickedListener.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private OnEmojiconBackspaceClickedListener backspaceClickedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface is kept; otherwise onBackspaceClicked does
        // nothing.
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
     * Replaces the selection, or inserts at the cursor.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative start means the field has no selection, so the emoji goes at the end.
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // min and max order the bounds, since a selection dragged backwards has its start
            // after its end: start 5, end 2 replaces chars 2 to 5.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /**
     * Deletes the character before the cursor like the delete key (a whole emoji).
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        // Sends both halves of a key press, so the field's own key handling decides how many chars
        // one delete removes.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
