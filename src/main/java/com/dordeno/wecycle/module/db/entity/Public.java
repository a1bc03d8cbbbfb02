/*
 * Holds one published-video record as mutable state: nineteen private fields, a no-argument
 * constructor, an all-arguments constructor that copies parameters into fields in declaration
 * order, and a getter/setter pair for each field. Field and accessor names keep underscores, so
 * the accessors are getProject_url, setVideo_local_url and so on rather than camel case. No value
 * is checked or converted on the way in or out, and equals and hashCode fall back to object
 * identity.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the PUBLIC table; the columns, their order and their types follow PublicDao.
 */
public class Public {
    /**
     * A boxed Long, so the id can be null, which a primitive could not express; the no-argument
     * constructor leaves it null.
     */
    private Long id;
    private String project_url;
    private String project_title;
    private String video_desc;
    /**
     * video_duration is a long, while Project keeps its duration as an int; copying from here into
     * Project needs an explicit narrowing cast, which wraps values above Integer.MAX_VALUE.
     */
    private long video_duration;
    private int video_gps_accuracy;
    /**
     * Coordinates are primitive doubles defaulting to 0.0, so an instance whose location was never
     * set reads as latitude 0.0, longitude 0.0 rather than as absent; no range check applies to
     * either.
     */
    private double video_latitude;
    private double video_longitude;
    private String video_address;
    private String video_address_detail;
    private String video_thumbnail_url;
    private String video_local_url;
    /**
     * friends, upload_nodes and local_nodes are each one String; this class stores them as given
     * and never splits or parses them.
     */
    private String friends;
    private int permission;
    /**
     * share_flag and share_type_mask are plain longs stored as given; no bit operations on them
     * are defined in this class.
     */
    private long share_flag;
    private long share_type_mask;
    /**
     * java.util.Date is mutable and held by reference: the constructor and setter keep the
     * caller's object and the getter hands back that same object, so changing it through either
     * side also changes this record's modify_time.
     */
    private java.util.Date modify_time;
    private String upload_nodes;
    private String local_nodes;

    public Public() {
    }

    /**
     * Positional in field order. Every String parameter sits next to another String, and
     * video_latitude/video_longitude and share_flag/share_type_mask are adjacent pairs of the same
     * type, so swapped arguments compile and are stored unnoticed.
     */
    public Public(Long id, String project_url, String project_title, String video_desc, long video_duration, int video_gps_accuracy, double video_latitude, double video_longitude, String video_address, String video_address_detail, String video_thumbnail_url, String video_local_url, String friends, int permission, long share_flag, long share_type_mask, java.util.Date modify_time, String upload_nodes, String local_nodes) {
        this.id = id;
        this.project_url = project_url;
        this.project_title = project_title;
        this.video_desc = video_desc;
        this.video_duration = video_duration;
        this.video_gps_accuracy = video_gps_accuracy;
        this.video_latitude = video_latitude;
        this.video_longitude = video_longitude;
        this.video_address = video_address;
        this.video_address_detail = video_address_detail;
        this.video_thumbnail_url = video_thumbnail_url;
        this.video_local_url = video_local_url;
        this.friends = friends;
        this.permission = permission;
        this.share_flag = share_flag;
        this.share_type_mask = share_type_mask;
        this.modify_time = modify_time;
        this.upload_nodes = upload_nodes;
        this.local_nodes = local_nodes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProject_url() {
        return project_url;
    }

    public void setProject_url(String project_url) {
        this.project_url = project_url;
    }

    public String getProject_title() {
        return project_title;
    }

    public void setProject_title(String project_title) {
        this.project_title = project_title;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(long video_duration) {
        this.video_duration = video_duration;
    }

    public int getVideo_gps_accuracy() {
        return video_gps_accuracy;
    }

    public void setVideo_gps_accuracy(int video_gps_accuracy) {
        this.video_gps_accuracy = video_gps_accuracy;
    }

    public double getVideo_latitude() {
        return video_latitude;
    }

    public void setVideo_latitude(double video_latitude) {
        this.video_latitude = video_latitude;
    }

    public double getVideo_longitude() {
        return video_longitude;
    }

    public void setVideo_longitude(double video_longitude) {
        this.video_longitude = video_longitude;
    }

    public String getVideo_address() {
        return video_address;
    }

    public void setVideo_address(String video_address) {
        this.video_address = video_address;
    }

    public String getVideo_address_detail() {
        return video_address_detail;
    }

    public void setVideo_address_detail(String video_address_detail) {
        this.video_address_detail = video_address_detail;
    }

    public String getVideo_thumbnail_url() {
        return video_thumbnail_url;
    }

    public void setVideo_thumbnail_url(String video_thumbnail_url) {
        this.video_thumbnail_url = video_thumbnail_url;
    }

    public String getVideo_local_url() {
        return video_local_url;
    }

    public void setVideo_local_url(String video_local_url) {
        this.video_local_url = video_local_url;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public long getShare_flag() {
        return share_flag;
    }

    public void setShare_flag(long share_flag) {
        this.share_flag = share_flag;
    }

    public long getShare_type_mask() {
        return share_type_mask;
    }

    public void setShare_type_mask(long share_type_mask) {
        this.share_type_mask = share_type_mask;
    }

    public java.util.Date getModify_time() {
        return modify_time;
    }

    public void setModify_time(java.util.Date modify_time) {
        this.modify_time = modify_time;
    }

    public String getUpload_nodes() {
        return upload_nodes;
    }

    public void setUpload_nodes(String upload_nodes) {
        this.upload_nodes = upload_nodes;
    }

    public String getLocal_nodes() {
        return local_nodes;
    }

    /**
     * Replaces the previous String outright; upload_nodes is left untouched, so the two are
     * updated independently.
     */
    public void setLocal_nodes(String local_nodes) {
        this.local_nodes = local_nodes;
    }
}
