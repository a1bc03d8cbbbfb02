/*
 * Mutable holder for a record's timestamp, name, description, url and label, each reachable both
 * as a public field and through a getter and setter; no value is checked, so any reference field
 * may be null.
 */
package datamodel;

public class DataRecord {
    public long timestamp;
    public String name;
    public String description;
    public String url;
    public String label;

    public DataRecord() {
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getDescription() {
        // A null description reads back as an empty string, unlike the other getters.
        return description == null ? "" : description;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // 参数未使用
    public DataRecord(int i) {
    }
}
