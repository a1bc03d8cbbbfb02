/*
 * Holds one shared value and label pair, both starting as empty strings, reached through the
 * nested holder's single instance.
 */
package app.dorrezo.sdk;

public class ConfigHolder {

    public static final class Holder {
        public static final ConfigHolder INSTANCE = new ConfigHolder();
    }

    public String value = "";
    public String label = "";
}
