/*
 * Parses an auth result map: resultStatus is copied as is, and the result string is split on '&'
 * into key=value pairs, of which four known keys fill the fields and the rest are ignored.
 */
package com.telvivio.aoelailiao.config;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay auth result. rawResult holds resultStatus, result and memo; result reads like
 * "success=true&result_code=200&auth_code=xxx&alipay_open_id=xxx&user_id=xxx".
 * removeBrackets strips quotes and braces around each value.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String uid;

    /**
     * A null map leaves every field null; an empty result leaves only resultStatus set. A key that
     * appears twice keeps its last value.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // Skips pairs with no '=' or an empty key. The split is at the first '=', so
            // "auth_code=a=b" gives the value "a=b".
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("user_id".equals(key)) {
                uid = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        String text = value.trim();
        // Peels pairs repeatedly, so "{\"x\"}" becomes "\"x\"" and then "x". Only the outer ends
        // are trimmed, so "{ x }" yields " x ". A lone quote is kept because of the length check.
        while (text.length() >= 2 && (text.startsWith("\"") && text.endsWith("\"") || text.startsWith("{") && text.endsWith("}"))) {
            text = text.substring(1, text.length() - 1);
        }
        return text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUid() {
        return uid;
    }
}
