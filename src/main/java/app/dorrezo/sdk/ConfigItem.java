/*
 * Mutable holder for a key and three public int values.
 */
package app.dorrezo.sdk;

public class ConfigItem {
    public String key;
    public int kind;
    public int status;
    public int count;

    public ConfigItem() {}

    public ConfigItem(int i) {}
}
