/*
 * Fixed release settings: debugging off, a package name, an environment label, a -1 invalid marker
 * and an empty string.
 */
package syretix;

public final class SettingConstants {
    public static final  boolean DEBUG=false;
    public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.viva_setting";
    public static final String ENV = "release";
    public static final int INVALID_VALUE = -1;
    public static final String EMPTY = "";
}
