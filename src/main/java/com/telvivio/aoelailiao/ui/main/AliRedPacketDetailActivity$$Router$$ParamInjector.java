/*
 * Copies the "redPacketId" string extra into the host activity's redPacketId field, keeping the
 * field's existing value when that key is absent.
 */
package com.telvivio.aoelailiao.ui.main;

import com.chenenyu.router.ParamInjector;

/**
 * Auto generated router for parameter injection
 */
public class AliRedPacketDetailActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object t) {
        AliRedPacketDetailActivity host = (AliRedPacketDetailActivity) t;
        host.redPacketId = host.getIntent().getExtras().getString("redPacketId", host.redPacketId);
    }
}
