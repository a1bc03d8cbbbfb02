// Stand-in for the Kaka analytics SDK's log record (outside code, not served by Maven Central):
// the fields the app's kaka.analytics producer fills. Stored as JSON, one row a log.
package com.kaka.analysis.mobile.ub.model;

public class AnalysisData {
    public String log_type;
    public long local_timestamp;
    public String local_time;
    public int event_id;
    public String arg1;
    public String arg2;
    public String arg3;
    public String args;
    public String page;

    public String app_id;
    public String app_name;
    public String appkey;
    public String channel;
    public String product_id;
    public String app_version;
    public int app_versioncode;
    public String app_packagename;

    public String bsi;
    public String utdid;
    public String aei;
    public String brand;
    public String device_model;
    public String resolution;
    public String os;
    public String os_version;

    public String carrier;
    public String access;
    public String access_sub;
    public String network_type;

    public String session_id;
    public String log_id;
    public String user_nick;
    public long short_user_id;
    public String short_user_id_md5;
}
