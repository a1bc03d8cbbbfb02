// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// the settings of a Fetch instance, made with its Builder (the setters the app calls).
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {
    final Context appContext;
    final String namespace;
    final Downloader downloader;
    final int concurrentLimit;
    final boolean logEnabled;
    final int maxRetryCount;
    final NetworkType networkType;

    private FetchConfiguration(Builder b) {
        appContext = b.context.getApplicationContext() != null ? b.context.getApplicationContext() : b.context;
        namespace = b.namespace;
        downloader = b.downloader;
        concurrentLimit = b.concurrentLimit;
        logEnabled = b.logEnabled;
        maxRetryCount = b.maxRetryCount;
        networkType = b.networkType;
    }

    public String getNamespace() {
        return namespace;
    }

    public static class Builder {
        private final Context context;
        private String namespace = "LibGlobalFetchLib";
        private Downloader downloader = new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.SEQUENTIAL);
        private int concurrentLimit = 1;
        private boolean logEnabled = false;
        private int maxRetryCount = 0;
        private NetworkType networkType = NetworkType.ALL;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setConcurrentLimit(int concurrentLimit) {
            this.concurrentLimit = Math.max(1, concurrentLimit);
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = Math.max(0, maxRetryCount);
            return this;
        }

        public Builder setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
