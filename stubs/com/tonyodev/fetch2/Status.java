// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// the state of a download.
package com.tonyodev.fetch2;

public enum Status {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED
}
