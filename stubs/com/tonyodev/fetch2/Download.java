// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// what a listener or query sees of one download.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

public interface Download {
    int getId();

    String getUrl();

    String getFile();

    Status getStatus();

    /** Percent done, 0..100, or -1 while the total size is unknown. */
    int getProgress();

    long getDownloaded();

    long getTotal();

    long getCreated();

    long getDownloadedBytesPerSecond();

    Extras getExtras();

    Error getError();
}
