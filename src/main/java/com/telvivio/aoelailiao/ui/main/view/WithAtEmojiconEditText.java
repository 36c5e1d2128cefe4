/*
 * Tracks @ mentions in an emoji edit field. A TextWatcher calls notifyAt when one '@' is typed.
 * The caller answers with resolveAtResult, which inserts the name and records the user in the
 * caller's list. After each edit, removeDeletedNames drops users whose "@name" is gone, and the
 * resolving flag silences both checks during the inserted text.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.telvivio.aoelailiao.clicklistener.OnEditTextUtilJumpListener;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

import java.util.Iterator;
import java.util.List;

/**
 * Chat input with @: typing "@" calls notifyAt to pick a user; resolveAtResult writes "name " at
 * the cursor and adds the user to the @ list. Deleting "@name" removes the user again.
 */
public class WithAtEmojiconEditText extends EmojiconEditText {

    /**
     * Kept by reference, so additions and removals change the caller's own list; null turns
     * tracking off.
     */
    private List<UserInfo> nameList;
    private OnEditTextUtilJumpListener atListener;
    private boolean resolving = false;

    public WithAtEmojiconEditText(Context context) {
        super(context);
        init();
    }

    public WithAtEmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WithAtEmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only one typed character replacing nothing counts, so pasting text with '@' in
                // it, or deleting, does not open the picker.
                if (!resolving && count == 1 && before == 0 && s.charAt(start) == '@' && atListener != null) {
                    atListener.notifyAt();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeDeletedNames(s.toString());
            }
        });
    }

    /**
     * @ users go into this list, which the caller reads on send.
     */
    public void setNameList(List<UserInfo> nameList) {
        this.nameList = nameList;
    }

    public void setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.atListener = listener;
    }

    /**
     * After the "@": writes "name " at the cursor and adds the user once.
     */
    public void resolveAtResult(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String name = getAtName(userInfo) + " ";
        // getSelectionStart is -1 with no cursor; that case inserts at the start.
        int position = Math.max(0, getSelectionStart());
        // Set before the insert so an '@' inside the name is not taken as a new mention, and the
        // list is not pruned before this user is added.
        resolving = true;
        getText().insert(position, name);
        resolving = false;
        setSelection(Math.min(getText().length(), position + name.length()));
        if (nameList != null) {
            for (UserInfo info : nameList) {
                // Matches by uid, so mentioning the same user twice keeps one entry.
                if (CommonUtil.equal(info.uid, userInfo.uid)) {
                    return;
                }
            }
            nameList.add(userInfo);
        }
    }

    private static String getAtName(UserInfo userInfo) {
        return IMUIHelper.getUserShowName(userInfo, userInfo.nickname == null ? "" : userInfo.nickname);
    }

    private void removeDeletedNames(String text) {
        if (nameList == null || resolving) {
            return;
        }
        // A "\b" may follow "@" (from a long press on an avatar); ignore it.
        String plain = text.replace("\b", "");
        Iterator<UserInfo> iterator = nameList.iterator();
        while (iterator.hasNext()) {
            // Example: "hi @Amy " keeps Amy, but after the "y" is deleted only "@Am" remains, so
            // Amy is removed. The test uses getAtName, the same name resolveAtResult wrote.
            if (!plain.contains("@" + getAtName(iterator.next()))) {
                iterator.remove();
            }
        }
    }
}
