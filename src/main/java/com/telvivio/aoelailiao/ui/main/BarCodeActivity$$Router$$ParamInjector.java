/*
 * Copies the "barCodeType" and "barCodeId" string extras from the target activity's launch intent
 * into its matching fields, keeping each field's current value when that extra is absent.
 */
package com.telvivio.aoelailiao.ui.main;

import android.os.Bundle;

import com.chenenyu.router.ParamInjector;

public class BarCodeActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    BarCodeActivity targetParam = (BarCodeActivity) target;
    Bundle bundle = targetParam.getIntent().getExtras();
    targetParam.barCodeType = bundle.getString("barCodeType", targetParam.barCodeType);
    targetParam.barCodeId = bundle.getString("barCodeId", targetParam.barCodeId);
  }
}
