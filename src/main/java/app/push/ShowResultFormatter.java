package app.push;

/**
 * Names the push channel a displayed or clicked message came through, for the event reports.
 */
public class ShowResultFormatter {

    public static String format(int channelType) {
        switch (channelType) {
            case 1:
                return "JPUSH";
            case 2:
                return "GETUI";
            case 4:
                return "MIPUSH";
            case 6:
                return "FCM";
            case 7:
                return "HUAWEI";
            case 8:
                return "OPPO";
            case 9:
                return "VIVO";
            case 10:
                return "MEIZU";
            default:
                return String.valueOf(channelType);
        }
    }
}
