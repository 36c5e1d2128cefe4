/*
 * Gson-serialized request for nearby groups, holding the uid, longitude and latitude as strings,
 * and an id list. That list's field is localUid and its accessors are setLocal_uid and
 * getLocal_uid, but the JSON key comes only from the annotation, so it is written as local_gid.
 */
package com.telvivio.aoelailiao.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyGroupReq {
    @SerializedName("uid")
    private int uid;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("local_gid")
    private List<Integer> localUid;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocal_uid(List<Integer> localUid) {
        this.localUid = localUid;
    }

    public int getUid() {
        return uid;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public List<Integer> getLocal_uid() {
        return localUid;
    }
}
