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
 * 聊天输入框，支持 @：输入一个 "@" 时通知 notifyAt 去选人；选好后 resolveAtResult 在光标处写入
 * "名字 " 并把此人加入 @ 名单。删掉某人的 "@名字" 后他也从名单中移除。
 */
public class WithAtEmojiconEditText extends EmojiconEditText {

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
     * 被 @ 的人写入这个列表（调用方持有同一个列表，发送时读取）
     */
    public void setNameList(List<UserInfo> nameList) {
        this.nameList = nameList;
    }

    public void setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.atListener = listener;
    }

    /**
     * 光标前已有 "@"：在光标处写入 "名字 "，并把此人加入 @ 名单（同一个人只加一次）
     */
    public void resolveAtResult(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String name = getAtName(userInfo) + " ";
        int position = Math.max(0, getSelectionStart());
        resolving = true;
        getText().insert(position, name);
        resolving = false;
        setSelection(Math.min(getText().length(), position + name.length()));
        if (nameList != null) {
            for (UserInfo info : nameList) {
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
        // "@" 后可能跟着一个 "\b"（长按头像 @ 某人时插入），比较时忽略
        String plain = text.replace("\b", "");
        Iterator<UserInfo> iterator = nameList.iterator();
        while (iterator.hasNext()) {
            if (!plain.contains("@" + getAtName(iterator.next()))) {
                iterator.remove();
            }
        }
    }
}
