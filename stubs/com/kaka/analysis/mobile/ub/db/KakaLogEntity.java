// Stand-in for the Kaka analytics SDK's stored log row (outside code, not served by Maven
// Central): id, the log as JSON, and when it was stored.
package com.kaka.analysis.mobile.ub.db;

public class KakaLogEntity {
    public Long id;
    public String data;
    public long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
