// Stand-in for Fetch2 (com.tonyodev.fetch2core, not served by the registries here):
// a block of a download, as handed to FetchListener.onStarted/onDownloadBlockUpdated.
// The stand-in downloads each file in one piece, so the lists it hands out are empty.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
    int getDownloadId();
}
