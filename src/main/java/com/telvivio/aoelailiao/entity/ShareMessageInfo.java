/*
 * Carries the content of a shared message between JSON and code through Gson. Each field's
 * @SerializedName fixes its JSON key, so the JSON uses snake_case keys while the fields are
 * camelCase. The public accessors are named after the JSON keys rather than the fields; Gson reads
 * and writes the fields directly and does not call them.
 */
package com.telvivio.aoelailiao.entity;

import com.google.gson.annotations.SerializedName;

public class ShareMessageInfo {


    /**
     * Renaming a field is harmless, but changing a key string here stops existing JSON from
     * filling it, since Gson skips unmatched keys and the field keeps its default.
     */
    @SerializedName("share_type")
    private int shareType;


    @SerializedName("share_title")
    private String shareTitle;


    @SerializedName("share_image")
    private String shareImage;


    @SerializedName("share_content")
    private String shareContent;


    @SerializedName("share_http_url")
    private String shareHttpUrl;


    @SerializedName("share_app_ios_scheme_url")
    private String shareAppIosSchemeUrl;


    @SerializedName("share_app_and_scheme_url")
    private String shareAppAndSchemeUrl;


    /**
     * Stored as an int, so a missing key leaves it at 0.
     */
    @SerializedName("share_deadline_time")
    private int shareDeadlineTime;

    public void setShare_type(int share_type) {
        this.shareType = share_type;
    }

    public void setShare_title(String share_title) {
        this.shareTitle = share_title;
    }

    public void setShare_image(String share_image) {
        this.shareImage = share_image;
    }

    public void setShare_content(String share_content) {
        this.shareContent = share_content;
    }

    public void setShare_http_url(String share_http_url) {
        this.shareHttpUrl = share_http_url;
    }

    public void setShare_app_ios_scheme_url(String share_app_ios_scheme_url) {
        this.shareAppIosSchemeUrl = share_app_ios_scheme_url;
    }

    public void setShare_app_and_scheme_url(String share_app_and_scheme_url) {
        this.shareAppAndSchemeUrl = share_app_and_scheme_url;
    }

    public void setShare_deadline_time(int share_deadline_time) {
        this.shareDeadlineTime = share_deadline_time;
    }

    public int getShare_type() {
        return this.shareType;
    }

    public String getShare_title() {
        return this.shareTitle;
    }

    public String getShare_image() {
        return this.shareImage;
    }

    public String getShare_content() {
        return this.shareContent;
    }

    public String getShare_http_url() {
        return this.shareHttpUrl;
    }

    public String getShare_app_ios_scheme_url() {
        return this.shareAppIosSchemeUrl;
    }

    public String getShare_app_and_scheme_url() {
        return this.shareAppAndSchemeUrl;
    }

    public int getShare_deadline_time() {
        return this.shareDeadlineTime;
    }

}
