/*
 * Makes a user searchable by nickname, with the remark name from user_attach_info as the remark;
 * either missing value becomes "", so isContain always sees non-null strings.
 */
package com.telvivio.aoelailiao.entity.sort;

import android.text.TextUtils;

import com.telvivio.aoelailiao.protobuf.UserInfo;

public class SortUserInfo extends BaseSortInfo<UserInfo> {
    public SortUserInfo(UserInfo objInfo) {
        super(objInfo);
    }

    @Override
    public String getName(UserInfo objInfo) {
        return TextUtils.isEmpty(objInfo.nickname) ? "" : objInfo.nickname;
    }

    @Override
    public String getRemarkName(UserInfo objInfo) {
        if (objInfo.user_attach_info != null && !TextUtils.isEmpty(objInfo.user_attach_info.remark_name)) {
            return objInfo.user_attach_info.remark_name;
        }
        return "";
    }
}
