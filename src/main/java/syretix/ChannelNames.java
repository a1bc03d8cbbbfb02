/*
 * Channel name strings, with CHANNELS holding all nine of them. The array puts DouYin, KuaiShou
 * and Tiktok before Firebase and LME, which differs from the order the constants are declared in.
 */
package syretix;

public class ChannelNames {
    public static final String TURN_OFF = "turn-off";
    public static final String ORGANIC = "organic";
    public static final String UAC = "UAC";
    public static final String FACEBOOK = "FaceBook";
    public static final String FIREBASE = "Firebase";
    public static final String LME = "LME";
    public static final String DOUYIN = "DouYin";
    public static final String KUAISHOU = "KuaiShou";
    public static final String TIKTOK = "Tiktok";

    public static final String[] CHANNELS = {
            TURN_OFF,
            ORGANIC,
            UAC,
            FACEBOOK,
            DOUYIN,
            KUAISHOU,
            TIKTOK,
            FIREBASE,
            LME
    };
}
