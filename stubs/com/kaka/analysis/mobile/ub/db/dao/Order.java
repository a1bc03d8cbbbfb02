// Stand-in for the Kaka analytics SDK's sort order of log queries (outside code, not served by
// Maven Central): the SQL keyword of each order.
package com.kaka.analysis.mobile.ub.db.dao;

public enum Order {
    ASC("ASC"),
    DESC("DESC");

    private final String value;

    Order(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
