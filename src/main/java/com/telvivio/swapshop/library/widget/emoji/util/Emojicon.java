/*
 * Holds one emoji as a string and can build it from a single Unicode code point.
 */
package com.telvivio.swapshop.library.widget.emoji.util;

import java.io.Serializable;

/**
 * One emoji as its Unicode text.
 */
public class Emojicon implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // Character.toChars yields a surrogate pair for code points above U+FFFF, so one emoji can
        // be two chars in the string.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
