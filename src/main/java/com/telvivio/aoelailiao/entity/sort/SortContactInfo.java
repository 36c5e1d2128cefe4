/*
 * Makes a recent contact searchable by its cached show name; the remark is always empty, so only
 * name forms can match a non-empty query.
 */
package com.telvivio.aoelailiao.entity.sort;

import com.telvivio.aoelailiao.entity.RecentContact;

public class SortContactInfo extends BaseSortInfo<RecentContact> {
    public SortContactInfo(RecentContact objInfo) {
        super(objInfo);
    }

    @Override
    public String getName(RecentContact objInfo) {
        return objInfo.getContactShowName();
    }

    @Override
    public String getRemarkName(RecentContact objInfo) {
        return "";
    }
}
