// Stand-in for the Kaka analytics SDK's configuration (outside code, not served by Maven Central):
// the fields UserBehaviorLogInitializer sets.
package sdk;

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
}
