/*
 * Precomputes searchable forms of a group member's nickname, personal remark and group remark,
 * then matches a search key against them. The constructor copies the three texts and uses the
 * Pinyin library to derive, for each one, a joined upper-case spelling, a string of initials and
 * an array of per-word spellings. Remark forms are built only for a non-empty remark, so otherwise
 * their spelling strings stay "" and their arrays null. isContain normalises the key and checks
 * the precomputed strings in a fixed order, returning a constant that names the first field that
 * matched.
 */
package com.telvivio.aoelailiao.entity;

import android.text.TextUtils;

import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.github.promeg.pinyinhelper.Pinyin;

public class GroupSortUserInfo {
    public UserInfo mUserInfo;

    /**
     * Strings start as "" so the contains calls in isContain still work on forms that the
     * constructor never fills.
     */
    public String mName = "";
    public String mRemark = "";
    public String mGroupRemark = "";
    public String mNameSimpleSpell = "";
    public String mNameWholeSpell = "";
    public String mRemarkSimpleSpell = "";
    public String mRemarkWholeSpell = "";
    public String mGroupRemarkSimpleSpell = "";
    public String mGroupRemarkWholeSpell = "";
    /**
     * Per-word spelling arrays; the two remark arrays stay null when the matching remark is empty.
     */
    public String[] mNameWhole;
    public String[] mRemarkWhole;
    public String[] mGroupRemarkWhole;

    /**
     * Results of isContain; each value names the field form in which the key was found first.
     */
    public static final int NONE_MATCH = -1;
    public static final int NAME_MATCH = 1;
    public static final int REMARK_MATCH = 2;
    public static final int NAME_SIMPLE_SPELL_MATCH = 3;
    public static final int NAME_WHOLE_SPELL_MATCH = 4;
    public static final int REMARK_SIMPLE_SPELL_MATCH = 5;
    public static final int REMARK_WHOLE_SPELL_MATCH = 6;
    public static final int REMARK_GROUP_MATCH = 7;
    public static final int REMARK_GROUP_SIMPLE_MATCH = 8;
    public static final int REMARK_GROUP_WHOLE_MATCH = 9;

    /**
     * A missing or empty personal remark and a null or empty group remark both become "" rather
     * than null, so isContain can call contains on them directly.
     */
    public GroupSortUserInfo(UserInfo info, String remark) {
        mUserInfo = info;
        mName = info.nickname;
        if (info.user_attach_info != null &&
                !TextUtils.isEmpty(info.user_attach_info.remark_name)) {
            mRemark = info.user_attach_info.remark_name;
        } else {
            mRemark = "";
        }

        if (TextUtils.isEmpty(remark)) {
            mGroupRemark = "";
        } else {
            mGroupRemark = remark;
        }

        mNameWholeSpell = getWholeSpell(mName);
        mNameSimpleSpell = getSimpleSpell(mName);
        mNameWhole = getWholeWord(mName);

        // Skipped for an empty remark, which leaves its spelling strings at "" and mRemarkWhole at
        // null.
        if (!TextUtils.isEmpty(mRemark)) {
            mRemarkSimpleSpell = getSimpleSpell(mRemark);
            mRemarkWholeSpell = getWholeSpell(mRemark);
            mRemarkWhole = getWholeWord(mRemark);
        }

        if (!TextUtils.isEmpty(mGroupRemark)) {
            mGroupRemarkSimpleSpell = getSimpleSpell(mGroupRemark);
            mGroupRemarkWholeSpell = getWholeSpell(mGroupRemark);
            mGroupRemarkWhole = getWholeWord(mGroupRemark);
        }
    }

    /**
     * Splits the space-separated, upper-cased spelling, so 张三 gives the array ["ZHANG", "SAN"].
     */
    public static String[] getWholeWord(String text) {
        String temp;
        temp = Pinyin.toPinyin(text, " ").toUpperCase();
        String[] spells = temp.split(" ");
        return spells;
    }

    /**
     * Builds initials from the first letter of each space-separated spelling piece, so 张三 gives
     * "ZS"; empty pieces from the split are skipped, and null or empty text returns "" without
     * calling Pinyin.
     */
    public static String getSimpleSpell(String text) {
        String spell;
        if (TextUtils.isEmpty(text)) {
            spell = "";
        } else {
            String temp;
            String[] spells;
            temp = Pinyin.toPinyin(text, " ");
            temp = temp.toUpperCase();
            spells = temp.split(" ");
            StringBuilder builder = new StringBuilder();
            for (String str : spells) {
                if (!TextUtils.isEmpty(str)) {
                    builder.append(str.charAt(0));
                }
            }
            spell = builder.toString();
        }
        return spell;
    }

    /**
     * Joins the spellings with no separator and upper-cases them, so 张三 gives "ZHANGSAN".
     */
    public static String getWholeSpell(String text) {
        return Pinyin.toPinyin(text, "").toUpperCase();
    }

    /**
     * Removes hyphens and whitespace from the key and upper-cases it so it can match the
     * upper-case spellings. The stored name and remark texts are compared as they are, without
     * upper-casing.
     */
    public int isContain(String key) {
        int ret = NONE_MATCH;
        key = key.replaceAll("\\-|\\s", "");
        key = key.toUpperCase();
        // A key starting with a digit, '/' or '+' is checked only against the raw name, personal
        // remark and group remark, in that order; for example "138-0" becomes "1380" and takes
        // this branch.
        if (key.matches("^([0-9]|[/+]).*")) {
            if (mName.contains(key)) {
                return NAME_MATCH;
            } else if (mRemark.contains(key)) {
                return REMARK_MATCH;
            } else if (mGroupRemark.contains(key)) {
                return REMARK_GROUP_MATCH;
            }
        } else {
            // Checks the personal remark forms first, then the nickname forms, then the group
            // remark forms, each as raw text, then initials, then full spelling. A key made only
            // of spaces or hyphens ends up empty and matches this first check, so it returns
            // REMARK_MATCH.
            if (mRemark.contains(key)) {
                return REMARK_MATCH;
            } else if (mRemarkSimpleSpell.contains(key)) {
                return REMARK_SIMPLE_SPELL_MATCH;
            } else if (mRemarkWholeSpell.contains(key)) {
                return REMARK_WHOLE_SPELL_MATCH;
            } else if (mName.contains(key)) {
                return NAME_MATCH;
            } else if (mNameSimpleSpell.contains(key)) {
                return NAME_SIMPLE_SPELL_MATCH;
            } else if (mNameWholeSpell.contains(key)) {
                return NAME_WHOLE_SPELL_MATCH;
            } else if (mGroupRemark.contains(key)) {
                return REMARK_GROUP_MATCH;
            } else if (mGroupRemarkSimpleSpell.contains(key)) {
                return REMARK_GROUP_SIMPLE_MATCH;
            } else if (mGroupRemarkWholeSpell.contains(key)) {
                return REMARK_GROUP_WHOLE_MATCH;
            }
        }

        return ret;
    }
}
