/*
 * Holds one shared key string; the field is static but not final.
 */
package sharing;

public class RelationKeys {
    public static String bilibiliRelationFrom = "bilibili_relation_from";
}
