/*
 * Single-method callback that receives an updated AMapLocation from the AMap SDK.
 */
package com.telvivio.aoelailiao.callback;

import com.amap.api.location.AMapLocation;

public interface IMyLocationChangedListener {

	void onMyLocationChanged(AMapLocation locationChangedEvent);

}
