package app.request2;

/**
 * The environment HttpCore asks for the server of each API path; set through
 * HttpCore.setRequestListener.
 */
public interface RequestCallback {

    /**
     * @param path API path, for example "/api/rest/support/advertise/v2/banner/query"
     * @return the server that serves this path
     */
    ServerConfig getServerConfig(String path);

    class ServerConfig {
        public String url;
        public String regionCode;

        public ServerConfig(String url, String regionCode) {
            this.url = url;
            this.regionCode = regionCode;
        }

        /**
         * Base URL of the server, ending with "/".
         */
        public String getUrl() {
            return url;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
