// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat pay host; see IWXAPI.
// Plain stand-in written from this project's callers.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A WeChat payment of an order the server prepared (its prepay id), with the server's signature.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
