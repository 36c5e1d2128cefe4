/*
 * Pairs any payload with a pinyin key so that lists of such pairs can be sorted alphabetically by
 * that key.
 */
package com.telvivio.aoelailiao.entity;

import android.support.annotation.NonNull;

public class PinyinInfo<T> implements Comparable<PinyinInfo> {
    private String pinYin;
    private T info;

    public String getPinYin() {
        return pinYin;
    }

    public T getInfo() {
        return info;
    }

    public void setPinYin(String pinYinStr) {
        // A key not starting with an ASCII letter gets a leading '#', e.g. "123" becomes "#123",
        // which sorts ahead of every letter; a null key throws here.
        String management = "[A-Z].*|[a-z].*";
        if (pinYinStr.matches(management)) {
            pinYin = pinYinStr;
        } else {
            pinYin = "#" + pinYinStr;
        }
    }

    public void setInfo(T info) {
        this.info = info;
    }

    @Override
    public int compareTo(@NonNull PinyinInfo pinyinInfo) {
        // Both keys are uppercased first, and this key is compared against the other one, so the
        // order is ascending and ignores case.
        String sourcePinYin = pinyinInfo.getPinYin().toUpperCase();
        String targetPinYin = getPinYin().toUpperCase();

        return targetPinYin.compareTo(sourcePinYin);
    }
}
