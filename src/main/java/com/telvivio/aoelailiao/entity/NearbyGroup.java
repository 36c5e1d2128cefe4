/*
 * Gson-mapped entry for one nearby group in a NearbyGroupAns list, holding an int id plus name,
 * icon and distance strings. The accessors follow the snake_case JSON keys while the fields are
 * camelCase; Gson binds the fields through their SerializedName annotations, not through the
 * accessor names.
 */
package com.telvivio.aoelailiao.entity;

import com.google.gson.annotations.SerializedName;

public class NearbyGroup {
    @SerializedName("group_id")
    private int groupId;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("group_icon")
    private String groupIcon;

    @SerializedName("distance")
    private String distance;

    public void setGroup_id(int groupId) {
        this.groupId = groupId;
    }

    public void setGroup_name(String groupName) {
        this.groupName = groupName;
    }

    public void setGroup_icon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getGroup_id() {
        return groupId;
    }

    public String getGroup_name() {
        return groupName;
    }

    public String getGroup_icon() {
        return groupIcon;
    }

    public String getDistance() {
        return distance;
    }
}
