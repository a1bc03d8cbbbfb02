/*
 * A plain mutable record with no logic: an empty constructor for filling by setters, one that
 * takes every field in declaration order, and a getter and setter per field. The id is a boxed
 * Long and so may be null, while latitude and longitude are primitives that stay 0.0 when the
 * empty constructor is used.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the CLIP table; the columns, their order and their types follow ClipDao.
 */
public class Clip {
    private Long id;
    private String url;
    private double latitude;
    private double longitude;
    private String poi;
    private String city;
    private String province;
    private String country;
    /**
     * Kept as text; this class checks no format, so callers decide how it is written and parsed.
     */
    private String time;

    public Clip() {
    }

    public Clip(Long id, String url, double latitude, double longitude, String poi, String city, String province, String country, String time) {
        this.id = id;
        this.url = url;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poi = poi;
        this.city = city;
        this.province = province;
        this.country = country;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
