/*
 * Holds one provider per message content type and hands back the one matching a message. The
 * single instance is created eagerly when the class loads, and its constructor registers every
 * built-in provider. Providers are keyed by getProviderType, and lookup uses
 * msg_content.msg_content_type.
 */
package com.telvivio.aoelailiao.provider;

import android.util.SparseArray;

import com.telvivio.aoelailiao.protobuf.MsgInfo;

public class MsgTypeProviderManager {
    private SparseArray<IMsgTypeProvider> providers;
    private static final MsgTypeProviderManager instance = new MsgTypeProviderManager();

    private MsgTypeProviderManager() {
        providers = new SparseArray<>();
        registerProviders();
    }

    public static MsgTypeProviderManager getInstance() {
        return instance;
    }
    
    /**
     * Clearing first leaves only the providers listed here. A later provider with the same type
     * key would replace an earlier one.
     */
    private void registerProviders() {
        providers.clear();
        addProvider(new MsgTypeAliRedProvider());
        addProvider(new MsgTypeFileProvider());
        addProvider(new MsgTypeGpsProvider());
        addProvider(new MsgTypeImageProvider());
        addProvider(new MsgTypeTextProvider());
        addProvider(new MsgTypeVoiceProvider());
        addProvider(new MsgTypeVideoProvider());
    }

    public IMsgTypeProvider getMessageProvider(MsgInfo msgInfo) {
        // Returns null when no provider is registered for the type. msgInfo and its msg_content
        // must be non-null.
        return providers.get(msgInfo.msg_content.msg_content_type);
    }

    public void addProvider(IMsgTypeProvider provider) {
        // put replaces any provider already stored under the same type, so the last one added for
        // a key wins.
        providers.put(provider.getProviderType(), provider);
    }
}
