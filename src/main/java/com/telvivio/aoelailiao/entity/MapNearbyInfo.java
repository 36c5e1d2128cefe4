/*
 * Mutable record of a nearby place: name, address, longitude, latitude, a poi string and a checked
 * flag. The fields are package-private, so code in this package can read them directly as well as
 * through the accessors. The no-argument constructor leaves the coordinates at 0.0, the strings
 * null and checked false.
 */
package com.telvivio.aoelailiao.entity;

public class MapNearbyInfo {
    String name;
    String address;
    double longitude;
    double latitude;
    String poi;
    boolean checked;

    public MapNearbyInfo() {
    }

    /**
     * Sets only the name and address; the coordinates stay 0.0 and poi stays null until their
     * setters are called.
     */
    public MapNearbyInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}
