// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// the network a FetchConfiguration allows downloads on.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
