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
        // Only description is normalised, from null to "". The other getters return null when the
        // value was never set.
        return description == null ? "" : description;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String n) {
        this.name = n;
    }

    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    public void setDescription(String d) {
        this.description = d;
    }

    public void setUrl(String u) {
        this.url = u;
    }

    public void setLabel(String l) {
        this.label = l;
    }

    // 参数未使用
    public DataRecord(int i) {
    }
}
