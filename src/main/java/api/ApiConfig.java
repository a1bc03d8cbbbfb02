package api;

import app.config3.AppConfig;
import network.NetRemoteConfig;

/**
 * The channel the app was built for and the community its requests speak for.
 */
public class ApiConfig {
    public static final ChannelInfo channelInfo = new ChannelInfo();

    public static class ChannelInfo {
        public String getChannel() {
            return AppConfig.channel;
        }

        /** The community requests are sent for; null until the language settings set one. */
        public String getCommunityLanguage() {
            return NetRemoteConfig.getInstance().community;
        }
    }
}
