/*
 * Collects a base URL through a chainable setter and creates a default TunnelConfig when asked.
 */
package app.builder2;

import tunnel.TunnelConfig;

public class ConfigBuilder {
    
    public String baseUrl = "";
    
    public ConfigBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }
    
    
    public TunnelConfig create() {
        return new TunnelConfig();
    }
    
}
