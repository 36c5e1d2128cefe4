/*
 * A process-wide registry that maps a conversation id to its DhEncryptHelper. getInstance builds
 * it lazily, using double-checked locking on a volatile field. getAndCreateHelper creates a helper
 * on first contact, and removeHelper drops it once the negotiation ends.
 */
package com.telvivio.aoelailiao.encrypt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例类
 */
public class DhEncryptManager {
    //多个会话对应多个协商类
    private Map<Long, DhEncryptHelper> helpers = new ConcurrentHashMap<Long, DhEncryptHelper>();

    private static volatile DhEncryptManager instance = null;

    private DhEncryptManager() {
    }

    public static DhEncryptManager getInstance() {
        if (instance == null) {
            synchronized (DhEncryptManager.class) {
                if (instance == null) {
                    instance = new DhEncryptManager();
                }
            }
        }
        return instance;
    }

    /**
     * Never creates a helper. It returns null when the map is empty or has no entry for the id.
     */
    public DhEncryptHelper getDhEncryptHelper(long conversationId) {
        return helpers != null && helpers.size() > 0 ? helpers.get(conversationId) : null;
    }

    /**
     * Reuses any existing helper, so one conversation keeps a single negotiation state across the
     * pushes and replies.
     */
    public DhEncryptHelper getAndCreateHelper(long conversationId) {
        DhEncryptHelper helper = helpers.get(conversationId);
        if (helper == null) {
            helper = new DhEncryptHelper();
            helpers.put(conversationId, helper);
        }
        return helper;
    }

    /**
     * Package-private, so only classes in the encrypt package can discard a helper.
     */
    void removeHelper(long conversationId) {
        try {
            helpers.remove(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
