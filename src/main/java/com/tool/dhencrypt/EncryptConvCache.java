/*
 * Keeps in memory a JSON array of conversation secrets, each entry an object with user_id, conv_id
 * and secret, loaded from and written back through EncryptConvCacheManager. init points the
 * manager at the login user's store and then reads that store's array. The lookups that take a
 * loginUserId call init when the array is null or empty; the other lookups and the removals use
 * only what is already loaded. Every write changes the in-memory array and then saves the whole
 * array. Failures are caught and printed, leaving lookups to return 0 or null.
 */
package com.tool.dhencrypt;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncryptConvCache {

    /**
     * Single shared instance, created on first use by getInstance with double-checked locking.
     */
    private static EncryptConvCache instance;
    public static final String USER_ID = "user_id";
    public static final String CONV_ID = "conv_id";
    public static final String SECRET = "secret";

    private EncryptConvCache() {
    }

    public static EncryptConvCache getInstance() {
        if (instance == null) {
            synchronized (EncryptConvCache.class) {
                if (instance == null) {
                    instance = new EncryptConvCache();
                }
            }
        }
        return instance;
    }

    /**
     * Null until init has loaded an array and again after removeConvSecret.
     */
    private JSONArray secretArray = null;

    /**
     * The order matters: getConvSecretCache must select this user's store before getConvSecret
     * reads from it.
     */
    public synchronized void init(int loginUserId) {
        EncryptConvCacheManager.getInstance().getConvSecretCache(loginUserId);
        secretArray =  EncryptConvCacheManager.getInstance().getConvSecret();
    }

    /**
     * Returns the conv_id of the first entry whose user_id matches, or 0 when nothing is loaded or
     * nothing matches; this method never calls init.
     */
    public int getSecretConvIdByUserId(int userId) {
        int convId = 0;
        try {
            EncryptConvCacheManager.getInstance();
            if (secretArray != null && secretArray.length() > 0) {
                JSONObject resultObject;
                for (int i = 0; i < secretArray.length(); i++) {
                    resultObject = secretArray.getJSONObject(i);

                    // user_id is read as a long and compared with userId widened to long.
                    if (resultObject.getLong(USER_ID) == (long) userId) {
                        convId = resultObject.getInt(CONV_ID);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convId;
    }

    /**
     * If the array is null or empty it is reloaded through init first; when the store has no saved
     * array it stays null and the result is null.
     */
    public String getConvSecretByConvId(int loginUserId, int convId) {
        String secret = null;
        try {
            if (secretArray == null || secretArray.length() <= 0) {
                init(loginUserId);
            }
            if (secretArray != null && secretArray.length() > 0) {
                JSONObject resultObject;
                for (int i = 0; i < secretArray.length(); i++) {
                    resultObject = secretArray.getJSONObject(i);
                    if (resultObject.getInt(CONV_ID) == convId) {
                        secret = resultObject.getString(SECRET);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secret;
    }


    /**
     * Same search without the lazy init, so it returns null until init or a method taking
     * loginUserId has loaded the array.
     */
    public String getConvSecretByConvId(int convId) {
        String secret = null;
        try {
            if (secretArray != null && secretArray.length() > 0) {
                JSONObject resultObject;
                for (int i = 0; i < secretArray.length(); i++) {
                    resultObject = secretArray.getJSONObject(i);
                    if (resultObject.getLong(CONV_ID) == convId) {
                        secret = resultObject.getString(SECRET);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secret;
    }

    /**
     * Returns the secret of the first entry whose user_id matches, loading the array through init
     * first when it is null or empty.
     */
    public String getConvSecretByUserId(int loginUserId, int userId) {
        String secret = null;
        try {
            if (secretArray == null || secretArray.length() <= 0) {
                init(loginUserId);
            }
            if (secretArray != null && secretArray.length() > 0) {
                JSONObject resultObject;
                for (int i = 0; i < secretArray.length(); i++) {
                    resultObject = secretArray.getJSONObject(i);
                    if (resultObject.getInt(USER_ID) == userId) {
                        secret = resultObject.getString(SECRET);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secret;
    }

    /**
     * Entries whose conv_id equals convId are removed as the loop meets them, and the new object
     * is then appended at the end, so the array keeps the order of insertion.
     */
    public void setConversationSecret(int loginUserId, int userId, int convId, String secret) {
        try {
            if (secretArray == null || secretArray.length() <= 0) {
                init(loginUserId);
            }
            // When the store had no saved array, a fresh one is started so the first secret can be
            // stored.
            if (secretArray == null) {
                secretArray = new JSONArray();
            }
            for (int i = 0; i < secretArray.length(); i++) {
                if (secretArray.getJSONObject(i).getInt(CONV_ID) == convId) {
                    secretArray.remove(i);
                }
            }
            JSONObject resultObject = new JSONObject();
            resultObject.put(USER_ID, userId);
            resultObject.put(CONV_ID, convId);
            resultObject.put(SECRET, secret);
            secretArray.put(resultObject);
            // Saves the whole array, replacing the stored copy for the currently selected user.
            EncryptConvCacheManager.getInstance().saveConvSecret(secretArray);
            Log.e("SessionSecretCache", "setConversationSecret->secretJsonArray size:" + secretArray.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry with this conv_id and saves the array even when nothing
     * matched; nothing happens when no array is loaded.
     */
    public void removeConvSecretByConvId(int convId) {
        try {
            if (secretArray != null) {
                JSONObject resultObject;
                for (int i = 0; i < secretArray.length(); i++) {
                    resultObject = secretArray.getJSONObject(i);
                    if (resultObject.getLong(CONV_ID) == convId) {
                        secretArray.remove(i);
                        break;
                    }
                }
                EncryptConvCacheManager.getInstance().saveConvSecret(secretArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first entry whose user_id matches, then saves the whole array.
     */
    public void removeConvSecretByUserId(int userId) {
        try {
            JSONObject resultObject;
            for (int i = 0; i < secretArray.length(); i++) {
                resultObject = secretArray.getJSONObject(i);
                if (resultObject.getInt(USER_ID) == userId) {
                    secretArray.remove(i);
                    break;
                }
            }
            EncryptConvCacheManager.getInstance().saveConvSecret(secretArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored array and drops the in-memory copy, so the next call that takes a
     * loginUserId reloads it through init.
     */
    public void removeConvSecret() {
        try {
            EncryptConvCacheManager.getInstance().removeConvSecret();
            secretArray = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
