package com.telvivio.swapshop.library.utils;

import com.telvivio.aoelailiao.util.Md5Helper;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 文本工具：金额（分）与元的换算、输入内容整理、由地址生成本地文件名
 */
public class TextUtils {

    /**
     * 分转元，保留两位小数，例如 1234 -> "12.34"
     */
    public static String getFloatPrice(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0d);
    }

    /**
     * 带人民币符号的金额，例如 1234 -> "￥12.34"
     */
    public static String getPrice(long cents) {
        return "\uffe5" + getFloatPrice(cents);
    }

    /**
     * 元转分，例如 "12.3" -> 1230；不是数字时为 0
     */
    public static int getPriceCents(String price) {
        if (price == null || price.trim().length() == 0) {
            return 0;
        }
        try {
            return new BigDecimal(price.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 去掉首尾的空白（含全角空格与换行），只剩空白时得到 ""
     */
    public static String remove(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && isBlank(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /**
     * 地址对应的本地文件名：地址的 MD5
     */
    public static String getTagMd5(String url) {
        return Md5Helper.encode(url == null ? "" : url);
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00a0';
    }
}
