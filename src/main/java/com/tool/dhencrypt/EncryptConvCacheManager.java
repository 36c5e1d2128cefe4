/*
 * Owns the ACache store that holds the saved secret array for one login user at a time, under the
 * key "encrypt_secret" in a cache named "cache_" followed by the user id. init must supply a
 * Context before getConvSecretCache opens a store. getConvSecretCache must run before the read,
 * save and remove methods, which act on whichever store was opened last. The overloads that take
 * an id filter the saved array by conv_id or user_id and write it back.
 */
package com.tool.dhencrypt;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptConvCacheManager {

    private static final EncryptConvCacheManager instance = new EncryptConvCacheManager();

    public static EncryptConvCacheManager getInstance() {
        return instance;
    }

    /**
     * Held weakly so this process-wide singleton does not keep the Context alive; contextRef.get()
     * returns null once the Context is collected.
     */
    private WeakReference<Context> contextRef;

    private EncryptConvCacheManager() {
    }

    public void init(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    private static final String secretKeyName = "encrypt_secret";
    private static final String cachePrefix = "cache_";

    private ACache cache;
    /**
     * Holds the loginUserId whose store is open, and is 0 after removeConvSecret().
     */
    private int currentConvId;

    /**
     * A store is opened only when the user changes or none is open yet; for example, calling with
     * 7 twice reuses one store, and then calling with 8 opens "cache_8".
     */
    public void getConvSecretCache(int loginUserId) {
        if (currentConvId == loginUserId) {
            if (cache == null) {
                cache = ACache.get(contextRef.get(), cachePrefix + loginUserId);
            }
        } else {
            currentConvId = loginUserId;
            cache = ACache.get(contextRef.get(), cachePrefix + loginUserId);
        }
    }

    /**
     * Returns null when no store has been opened yet.
     */
    public JSONArray getConvSecret() {
        return cache == null ? null : cache.getAsJSONArray(secretKeyName);
    }

    public void saveConvSecret(JSONArray secrets) {
        cache.remove(secretKeyName);
        cache.put(secretKeyName, secrets);
    }

    public void removeConvSecret() {
        // Resetting the id to 0 makes the next getConvSecretCache with a nonzero id open the store
        // again.
        currentConvId = 0;
        cache.remove(secretKeyName);
    }

    /**
     * Removes every entry with this conv_id; stepping i back after each removal also checks the
     * entry that shifts into slot i. A call with an int argument binds to the user-id overload, so
     * callers must pass a long to remove by conversation.
     */
    public void removeConvSecret(long convId) {
        try {
            JSONArray secrets = getConvSecret();
            if (secrets != null && secrets.length() > 0) {
                JSONObject resultObject;
                for (int i = 0; i < secrets.length(); i++) {
                    resultObject = secrets.getJSONObject(i);
                    if (resultObject.getLong(EncryptConvCache.CONV_ID) == convId) {
                        secrets.remove(i--);
                    }
                }
                saveConvSecret(secrets);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry whose user_id matches and saves the array, but only when a non-empty
     * array is stored.
     */
    public void removeConvSecret(int userId) {
        try {
            JSONArray secrets = getConvSecret();
            if (secrets != null && secrets.length() > 0) {
                JSONObject resultObject;
                for (int i = 0; i < secrets.length(); i++) {
                    resultObject = secrets.getJSONObject(i);
                    if (resultObject.getInt(EncryptConvCache.USER_ID) == userId) {
                        secrets.remove(i--);
                    }
                }
                saveConvSecret(secrets);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
