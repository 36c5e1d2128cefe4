/*
 * Makes a group-shared app searchable by its app name, with the app description used as the
 * remark, so a hit in the description ranks as a remark match.
 */
package com.telvivio.aoelailiao.entity.sort;

import android.text.TextUtils;

import com.telvivio.aoelailiao.protobuf.GroupShareAppInfo;

public class SortGroupShareAppInfo extends BaseSortInfo<GroupShareAppInfo> {
    public SortGroupShareAppInfo(GroupShareAppInfo objInfo) {
        super(objInfo);
    }

    @Override
    public String getName(GroupShareAppInfo objInfo) {
        // A null share_app_info or an empty field gives "", so the base class string checks never
        // get null from here.
        if(objInfo.share_app_info != null && !TextUtils.isEmpty(objInfo.share_app_info.app_name)){
            return objInfo.share_app_info.app_name;
        }
        return "";
    }

    @Override
    public String getRemarkName(GroupShareAppInfo objInfo) {
        if(objInfo.share_app_info != null && !TextUtils.isEmpty(objInfo.share_app_info.app_desp)){
            return objInfo.share_app_info.app_desp;
        }
        return "";
    }
}
