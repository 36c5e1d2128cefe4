package com.telvivio.swapshop.library.utils;

import com.telvivio.aoelailiao.util.Md5Helper;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Fen/yuan amounts, input trimming, local file names from urls.
 */
public class TextUtils {

    /**
     * Fen to yuan, two decimals: 1234 -> "12.34".
     */
    public static String getFloatPrice(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0d);
    }

    /**
     * With the yuan sign: 1234 -> "￥12.34".
     */
    public static String getPrice(long cents) {
        return "\uffe5" + getFloatPrice(cents);
    }

    /**
     * Yuan to fen: "12.3" -> 1230; 0 when not a number.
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
     * Trims whitespace, full-width spaces and line breaks included.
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
     * Local file name of a url: its MD5.
     */
    public static String getTagMd5(String url) {
        return Md5Helper.encode(url == null ? "" : url);
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00a0';
    }
}
