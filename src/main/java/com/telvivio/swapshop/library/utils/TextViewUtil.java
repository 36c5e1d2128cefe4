/*
 * Attaches a TextWatcher that keeps an EditText's text a valid amount with at most two decimals.
 */
package com.telvivio.swapshop.library.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Amount input: at most two decimals, a leading "." gets a "0".
 */
public class TextViewUtil {

    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    // The insert fires afterTextChanged again with the new text, for example
                    // "0.5", and that pass runs the decimal check; returning here avoids working
                    // on the old text.
                    s.insert(0, "0");
                    return;
                }
                int point = text.indexOf('.');
                if (point >= 0 && text.length() - point - 1 > 2) {
                    // Everything after the second decimal is cut: "1.2345" becomes "1.23".
                    s.delete(point + 3, text.length());
                }
            }
        });
    }
}
