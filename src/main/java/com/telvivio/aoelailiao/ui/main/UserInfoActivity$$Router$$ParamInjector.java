/*
 * Injects the router's "uid" string extra into UserInfoActivity, keeping the field's current value
 * when that extra is absent.
 */
package com.telvivio.aoelailiao.ui.main;

import com.chenenyu.router.ParamInjector;

public class UserInfoActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(final Object t) {
        final UserInfoActivity target = (UserInfoActivity) t;
        target.uid = target.getIntent().getExtras().getString("uid", target.uid);
    }
}
