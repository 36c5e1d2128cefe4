/*
 * Copies the launching intent's "groupId" extra into GroupInfoActivity.groupId2, keeping the
 * field's current value when that key is absent.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.ParamInjector;

public class GroupInfoActivity$$Router$$ParamInjector implements ParamInjector{
    @Override
    public void inject(Object target) {
        GroupInfoActivity t = (GroupInfoActivity) target;
        Intent intent = t.getIntent();
        Bundle extras = intent.getExtras();

        t.groupId2 = extras.getString("groupId", t.groupId2);

    }
}
