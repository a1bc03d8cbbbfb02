/*
 * Holds the push account settings, copied field by field from a PushConfigBuilder. The builder
 * takes the credentials and initial tags in its constructor, and the alias and excluded tags
 * through chained setters. build() passes the builder to the PushConfig constructor, which reads
 * every field through the builder's static getters, so values set after build() do not reach a
 * config that is already built. The tag sets are shared by reference rather than copied, so later
 * changes to the caller's set show up in the config.
 */
package app.push;

import java.util.LinkedHashSet;

public class PushConfig {
    // 推送账号id
    public String accountId;
    public String appId;
    public String appKey;
    public String appSecret;
    // 设置push的初始别名（唯一标识）
    public String alias;
    /**
     * 设置push初始化tags
     */
    public LinkedHashSet<String> tags;
    public LinkedHashSet<String> excludedTags;

    public PushConfig(PushConfigBuilder builder) {
        this.accountId = PushConfigBuilder.getAccountId(builder);
        this.appId = PushConfigBuilder.getAppId(builder);
        this.appSecret = PushConfigBuilder.getAppSecret(builder);
        this.appKey = PushConfigBuilder.getAppKey(builder);
        this.alias = PushConfigBuilder.getAlias(builder);
        this.tags = PushConfigBuilder.getTags(builder);
        this.excludedTags = PushConfigBuilder.getExcludedTags(builder);
    }

    /**
     * Alias and excludedTags stay null unless their setters are called before build().
     */
    public static final class PushConfigBuilder {
        public String accountId;
        public String appId;
        public String appSecret;
        public String appKey;
        public String alias;
        public LinkedHashSet<String> tags;
        public LinkedHashSet<String> excludedTags;

        public PushConfigBuilder(String accountId, String appId, String appKey, String appSecret, LinkedHashSet<String> tags) {
            this.accountId = accountId;
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.tags = tags;
        }

        public static String getAccountId(PushConfigBuilder bulider) {
            return bulider.accountId;
        }

        public static String getAppId(PushConfigBuilder bulider) {
            return bulider.appId;
        }

        public static String getAppSecret(PushConfigBuilder bulider) {
            return bulider.appSecret;
        }

        public static String getAppKey(PushConfigBuilder bulider) {
            return bulider.appKey;
        }

        public static String getAlias(PushConfigBuilder bulider) {
            return bulider.alias;
        }

        public static LinkedHashSet getTags(PushConfigBuilder bulider) {
            return bulider.tags;
        }

        public static LinkedHashSet getExcludedTags(PushConfigBuilder bulider) {
            return bulider.excludedTags;
        }

        /**
         * Returns the same builder so setters can be chained before build(), as in new
         * PushConfigBuilder(...).setAlias("a").build().
         */
        public PushConfigBuilder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public PushConfigBuilder setExcludedTags(LinkedHashSet<String> tags) {
            this.excludedTags = tags;
            return this;
        }

        /**
         * Each call creates a new PushConfig from the builder's current values.
         */
        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
