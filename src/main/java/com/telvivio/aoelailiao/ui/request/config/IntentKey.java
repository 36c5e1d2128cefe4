/*
 * Constant names for Intent extras: request fields (app key and id, package name, action type and
 * data, extra data), outcome fields (result, reason) and encrypted-contact result fields. Sender
 * and receiver must use the same literal strings.
 */
package com.telvivio.aoelailiao.ui.request.config;

public final class IntentKey {

    public static final String APP_KEY = "appKey";
    public static final String APP_ID = "appId";
    public static final String PACKAGE_NAME = "packageName";
    public static final String ACTION_TYPE = "actionType";
    public static final String ACTION_DATA = "actionData";
    /**
     * Unlike the camelCase keys above, this key and the encrypt keys are snake_case, and they must
     * be matched exactly.
     */
    public static final String EXTRA_DATA = "extra_data";

    public static final String RESULT = "result";
    public static final String REASON = "reason";

    public static final String ENCRYPT_CONTACT_ID = "encrypt_contact_id";
    public static final String ENCRYPT_RESULT_CODE = "encrypt_result_code";

    public static final String ENCRYPT_RESULT_STRING = "encrypt_result_string";


}
