/*
 * Plain data holder describing one leaf: its LeafType, an api class and an impl class, a scheme
 * string, and the TreeBranch it belongs to.
 */
package tree;

import com.lorlavia.lib.annotation.LeafType;

public class TreeLeaf {

    /**
     * All fields are public and mutable, so the getters and direct field access always see the
     * same current values.
     */
    public LeafType type;
    /**
     * Raw Class references; nothing here checks that impl relates to api.
     */
    public Class api;
    public Class impl;
    public String scheme;
    public TreeBranch branch;

    public TreeLeaf(LeafType type, Class api,
                    Class impl, String scheme,
                    TreeBranch branch) {
        this.type = type;
        this.api = api;
        this.impl = impl;
        this.scheme = scheme;
        this.branch = branch;
    }

    public Class getApi() {
        return api;
    }

    public TreeBranch getBranch() {
        return branch;
    }

    public Class getImpl() {
        return impl;
    }

    public String getScheme() {
        return scheme;
    }

    public LeafType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Only the scheme is quoted, while the other fields use their own string form, so a null
        // branch prints as null.
        return "TreeLeaf{" +
            "type=" + type +
            ", api=" + api +
            ", impl=" + impl +
            ", scheme='" + scheme + '\'' +
            ", branch=" + branch +
            '}';
    }
}
