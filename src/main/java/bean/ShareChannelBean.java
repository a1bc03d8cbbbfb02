package bean;

/**
 * One share channel in the share list: its label (null for an unknown channel), its key, the SNS
 * type the share launcher takes (100 is "more": the system chooser), its icon and the app
 * package(s) it shares to. versionCode is the installed version of that app, once looked up.
 */
public class ShareChannelBean {
    private final String name;
    private final String channelName;
    private final int snsType;
    private final int iconRes;
    private final String[] packageNames;
    private int versionCode;

    public ShareChannelBean(String name, String channelName, int snsType, int iconRes, String packageName) {
        this(name, channelName, snsType, iconRes, new String[]{packageName});
    }

    public ShareChannelBean(String name, String channelName, int snsType, int iconRes, String[] packageNames) {
        this.name = name;
        this.channelName = channelName;
        this.snsType = snsType;
        this.iconRes = iconRes;
        this.packageNames = packageNames;
    }

    public String getName() {
        return name;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getSnsType() {
        return snsType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String[] getPackageNames() {
        return packageNames;
    }

    /** The first of the channel's packages, "" when it has none. */
    public String getPackageName() {
        return packageNames.length == 0 ? "" : packageNames[0];
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
