/*
 * Prepares an item for contact-style search. The constructor asks the subclass for a name and a
 * remark, then precomputes uppercase pinyin forms of each with the Pinyin library. isContain tests
 * a query against these cached strings and returns a code naming the first form that matched.
 * Since the forms are built once, later changes to the wrapped object are not reflected.
 */
package com.telvivio.aoelailiao.entity.sort;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

public abstract class BaseSortInfo<T> {
    public static final int NONE_MATCH = -1;
    public static final int NAME_MATCH = 1;
    public static final int REMARK_MATCH = 2;
    public static final int NAME_SIMPLE_SPELL_MATCH = 3;
    public static final int NAME_WHOLE_SPELL_MATCH = 4;
    public static final int REMARK_SIMPLE_SPELL_MATCH = 5;
    public static final int REMARK_WHOLE_SPELL_MATCH = 6;
    public T mInfo;
    public String[] mNameWhole;
    public String[] mRemarkWhole;
    public String mName;
    public String mRemark;
    public String mNameSimpleSpell = "";
    public String mNameWholeSpell = "";
    public String mRemarkSimpleSpell = "";
    public String mRemarkWholeSpell = "";
    /**
     * Calls the abstract getName and getRemarkName before subclass fields are initialised, so
     * overrides must rely only on the argument. An empty remark leaves its spell fields as "" and
     * mRemarkWhole null.
     */
    public BaseSortInfo(T objInfo) {
        mInfo = objInfo;
        mName = getName(objInfo);
        mRemark = getRemarkName(objInfo);

        mNameWholeSpell = getWholeSpell(mName);
        mNameSimpleSpell = getSimpleSpell(mName);
        mNameWhole = getWholeWord(mName);
        if (!TextUtils.isEmpty(mRemark)) {
            mRemarkSimpleSpell = getSimpleSpell(mRemark);
            mRemarkWholeSpell = getWholeSpell(mRemark);
            mRemarkWhole = getWholeWord(mRemark);
        }
    }

    public static String[] getWholeWord(String cnStr) {
        String pinyinStr = Pinyin.toPinyin(cnStr, " ").toUpperCase();
        return pinyinStr.split(" ");

    }

    /**
     * Keeps the first letter of each space-separated syllable and skips empty tokens, e.g.
     * syllables ZHANG and SAN give "ZS".
     */
    public static String getSimpleSpell(String cnStr) {
        if (TextUtils.isEmpty(cnStr)) {
            return "";
        }
        String[] pinyinStr = Pinyin.toPinyin(cnStr, " ").toUpperCase().split(" ");

        StringBuilder sb = new StringBuilder();
        for (String str : pinyinStr) {
            if (!TextUtils.isEmpty(str)) {
                sb.append(str.charAt(0));
            }
        }
        return sb.toString();
    }

    public static String getWholeSpell(String cnStr) {
        String pinyinStr = Pinyin.toPinyin(cnStr, "").toUpperCase();
        return pinyinStr;
    }

    /**
     * @param matchStr
     * @return 返回匹配的优先级 -1不匹配，1 name匹配，2 remark匹配，3name简写匹配，4name全拼匹配，5remark简写匹配，6remark全拼匹配
     */
    public int isContain(String matchStr) {
        String match = matchStr;
        // Hyphens and whitespace are removed and the query is uppercased, so "z-s" becomes "ZS"
        // and can meet the uppercase spell fields; the raw name and remark are compared as stored.
        match = match.replaceAll("\\-|\\s", "").toUpperCase();
        // A query starting with a digit, '/' or '+' is tested only against the raw name and
        // remark, so "138" never matches a pinyin form.
        if (match.matches("^([0-9]|[/+]).*")) {
            if (mName.contains(match)) {
                return NAME_MATCH;
            }
            if (mRemark.contains(match)) {
                return REMARK_MATCH;

            }
        } else {
            // Remark forms are checked before name forms, and the first hit decides the code. A
            // query of only spaces or hyphens becomes "", which any string contains, so it returns
            // REMARK_MATCH.
            if (mRemark.contains(match)) {
                return REMARK_MATCH;

            }
            if (mRemarkSimpleSpell.contains(match)) {
                return REMARK_SIMPLE_SPELL_MATCH;
            }

            if (mRemarkWholeSpell.contains(match)) {
                return REMARK_WHOLE_SPELL_MATCH;
            }
            if (mName.contains(match)) {
                return NAME_MATCH;
            }
            if (mNameSimpleSpell.contains(match)) {
                return NAME_SIMPLE_SPELL_MATCH;
            }

            if (mNameWholeSpell.contains(match)) {
                return NAME_WHOLE_SPELL_MATCH;
            }

        }
        return NONE_MATCH;
    }

    public abstract String getName(T objInfo);

    public abstract String getRemarkName(T objInfo);

}
