package sdk;

/**
 * Settings of the Kaka analytics back-end: what UserBehaviorLogInitializer sets, and the switches
 * and user fields the event producer reads.
 */
public class KakaConfig {
    public String appKey;
    public boolean testMode;
    public String appKeyChannel;
    public String channelCode;
    public boolean debug;
    public String productTag;
    public int versionCode;
    public boolean bgStartNotUpload;
    public String deviceId;

    /** Events are stored only while collection is enabled (privacy accepted). */
    public boolean eventEnabled;
    /** Device ids go into the logs only after privacy is accepted. */
    public boolean collectDeviceId;
    public boolean apiMonitorEnabled;
    public String userNick;
    public long shortUserId;
}
