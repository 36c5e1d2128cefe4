// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat pay and share host; see
// IWXAPI. Plain stand-in written from this project's callers: no WeChat app is reachable here, so
// nothing registers and no request reaches WeChat - a payment is never made (the order stays
// unpaid) and nothing is shared.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
