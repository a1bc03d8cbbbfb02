// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here): the download
// manager. It downloads for real (through the configured Downloader, HttpURLConnection), on a pool
// of concurrentLimit threads per namespace, retrying a broken transfer up to maxRetryCount times.
// Instances of one namespace share their downloads (kept in memory for the process, not in a
// database) and each event reaches the listeners of every open instance of it, on the main thread.
// A WIFI_ONLY download off Wi-Fi waits queued until resume(id). Members are the ones the app calls.
package com.tonyodev.fetch2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fetch {

    private static final Map<String, Space> SPACES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The downloads and open instances of one namespace. */
    private static final class Space {
        final Map<Integer, Entry> downloads = new LinkedHashMap<>();
        final Set<Fetch> open = new LinkedHashSet<>();
        ExecutorService executor;
    }

    /** One download's live state. */
    private static final class Entry {
        final int id;
        final String url;
        final String file;
        final Extras extras;
        final long created = System.currentTimeMillis();
        volatile Status status = Status.ADDED;
        volatile long downloaded;
        volatile long total = -1;
        volatile long bytesPerSecond;
        volatile Error error;
        volatile boolean interrupted;

        Entry(Request r) {
            id = r.getId();
            url = r.getUrl();
            file = r.getFile();
            extras = r.getExtras();
        }

        Download snapshot() {
            return new Snapshot(this);
        }
    }

    private static final class Snapshot implements Download {
        private final int id;
        private final String url;
        private final String file;
        private final Status status;
        private final long downloaded;
        private final long total;
        private final long created;
        private final long bytesPerSecond;
        private final Extras extras;
        private final Error error;

        Snapshot(Entry e) {
            id = e.id;
            url = e.url;
            file = e.file;
            status = e.status;
            downloaded = e.downloaded;
            total = e.total;
            created = e.created;
            bytesPerSecond = e.bytesPerSecond;
            extras = e.extras;
            error = e.error;
        }

        @Override public int getId() { return id; }
        @Override public String getUrl() { return url; }
        @Override public String getFile() { return file; }
        @Override public Status getStatus() { return status; }
        @Override public int getProgress() {
            if (total <= 0) return status == Status.COMPLETED ? 100 : -1;
            return (int) (downloaded * 100 / total);
        }
        @Override public long getDownloaded() { return downloaded; }
        @Override public long getTotal() { return total; }
        @Override public long getCreated() { return created; }
        @Override public long getDownloadedBytesPerSecond() { return bytesPerSecond; }
        @Override public Extras getExtras() { return extras; }
        @Override public Error getError() { return error; }
    }

    private interface Event {
        void send(FetchListener l);
    }

    private final FetchConfiguration config;
    private final Space space;
    private final Set<FetchListener> listeners = new LinkedHashSet<>();
    private volatile boolean closed;

    private Fetch(FetchConfiguration config, Space space) {
        this.config = config;
        this.space = space;
    }

    public static Fetch getInstance(FetchConfiguration config) {
        synchronized (SPACES) {
            Space space = SPACES.get(config.namespace);
            if (space == null) {
                space = new Space();
                SPACES.put(config.namespace, space);
            }
            if (space.executor == null) {
                space.executor = Executors.newFixedThreadPool(config.concurrentLimit);
            }
            Fetch fetch = new Fetch(config, space);
            space.open.add(fetch);
            return fetch;
        }
    }

    public synchronized Set<FetchListener> getListenerSet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(listeners));
    }

    public synchronized Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public synchronized Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    public boolean isClosed() {
        return closed;
    }

    /** This instance stops hearing events; downloads of the namespace go on for its other instances. */
    public void close() {
        closed = true;
        synchronized (SPACES) {
            space.open.remove(this);
        }
        synchronized (this) {
            listeners.clear();
        }
    }

    /** A request with the id of a known download replaces it and starts again. */
    public Fetch enqueue(Request request) {
        Entry old;
        Entry entry = new Entry(request);
        synchronized (space) {
            old = space.downloads.put(entry.id, entry);
        }
        if (old != null) {
            old.interrupted = true;
        }
        dispatch(entry, l -> l.onAdded(entry.snapshot()));
        start(entry);
        return this;
    }

    public Fetch enqueueAll(List<Request> requests) {
        for (Request r : requests) {
            enqueue(r);
        }
        return this;
    }

    public Fetch cancel(int id) {
        Entry e = find(id);
        if (e != null && e.status != Status.COMPLETED) {
            e.interrupted = true;
            e.status = Status.CANCELLED;
            dispatch(e, l -> l.onCancelled(e.snapshot()));
        }
        return this;
    }

    /** Stops the download, forgets it and deletes its file. */
    public Fetch delete(int id) {
        Entry e;
        synchronized (space) {
            e = space.downloads.remove(id);
        }
        if (e != null) {
            e.interrupted = true;
            new File(e.file).delete();
            e.status = Status.DELETED;
            dispatch(e, l -> l.onDeleted(e.snapshot()));
        }
        return this;
    }

    /** Starts again a download that is paused, cancelled, failed or waiting for its network. */
    public Fetch resume(int id) {
        Entry e = find(id);
        if (e != null && (e.status == Status.PAUSED || e.status == Status.CANCELLED
                || e.status == Status.FAILED || e.status == Status.QUEUED)) {
            Entry fresh = new Entry(requestOf(e));
            synchronized (space) {
                space.downloads.put(fresh.id, fresh);
            }
            dispatch(fresh, l -> l.onResumed(fresh.snapshot()));
            start(fresh);
        }
        return this;
    }

    public Fetch getDownloads(Func<List<Download>> func, Func<Error> error) {
        return answer(null, func);
    }

    public Fetch getDownloadsWithStatus(Status status, Func<List<Download>> func, Func<Error> error) {
        return answer(Collections.singletonList(status), func);
    }

    public Fetch getDownloadsWithStatuses(List<Status> statuses, Func<List<Download>> func) {
        return answer(statuses, func);
    }

    private Fetch answer(List<Status> statuses, Func<List<Download>> func) {
        List<Download> result = new ArrayList<>();
        synchronized (space) {
            for (Entry e : space.downloads.values()) {
                if (statuses == null || statuses.contains(e.status)) {
                    result.add(e.snapshot());
                }
            }
        }
        MAIN.post(() -> func.call(result));
        return this;
    }

    private Entry find(int id) {
        synchronized (space) {
            return space.downloads.get(id);
        }
    }

    private static Request requestOf(Entry e) {
        Request r = new Request(e.url, e.file);
        r.setExtras(e.extras);
        return r;
    }

    private void start(Entry entry) {
        if (config.networkType == NetworkType.WIFI_ONLY && !onWifi()) {
            entry.status = Status.QUEUED;
            dispatch(entry, l -> l.onQueued(entry.snapshot(), true));
            dispatch(entry, l -> l.onWaitingNetwork(entry.snapshot()));
            return;
        }
        entry.status = Status.QUEUED;
        dispatch(entry, l -> l.onQueued(entry.snapshot(), false));
        space.executor.execute(() -> run(entry));
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) config.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void run(Entry e) {
        if (e.interrupted) {
            return;
        }
        e.status = Status.DOWNLOADING;
        dispatch(e, l -> l.onStarted(e.snapshot(), Collections.<DownloadBlock>emptyList(), 1));
        final long startedAt = System.currentTimeMillis();
        int attempt = 0;
        while (true) {
            try {
                final int[] lastPercent = {-1};
                config.downloader.download(e.url, new File(e.file), new Downloader.ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                        e.downloaded = downloaded;
                        e.total = total;
                        long elapsed = Math.max(1, System.currentTimeMillis() - startedAt);
                        e.bytesPerSecond = downloaded * 1000 / elapsed;
                        int percent = total > 0 ? (int) (downloaded * 100 / total) : -1;
                        if (percent != lastPercent[0]) {
                            lastPercent[0] = percent;
                            long eta = total > 0 && e.bytesPerSecond > 0
                                    ? (total - downloaded) * 1000 / e.bytesPerSecond : -1;
                            long bps = e.bytesPerSecond;
                            dispatch(e, l -> l.onProgress(e.snapshot(), eta, bps));
                        }
                    }

                    @Override
                    public boolean isInterrupted() {
                        return e.interrupted;
                    }
                });
                if (e.interrupted) {
                    return;
                }
                if (e.total <= 0) {
                    e.total = e.downloaded;
                }
                e.status = Status.COMPLETED;
                log("completed " + e.url);
                dispatch(e, l -> l.onCompleted(e.snapshot()));
                return;
            } catch (IOException ex) {
                if (e.interrupted) {
                    return;
                }
                boolean refused = ex instanceof HttpUrlConnectionDownloader.HttpStatusException;
                if (refused || attempt >= config.maxRetryCount) {
                    Error error = new Error(refused ? Error.REQUEST_NOT_SUCCESSFUL : Error.CONNECTION_FAILED, ex);
                    e.error = error;
                    e.status = Status.FAILED;
                    log("failed " + e.url + ": " + ex);
                    dispatch(e, l -> l.onError(e.snapshot(), error, ex));
                    return;
                }
                attempt++;
                log("retry " + attempt + " " + e.url + ": " + ex);
            }
        }
    }

    private void log(String message) {
        if (config.logEnabled) {
            Log.d("Fetch", message);
        }
    }

    /** Sends the event, on the main thread, to the listeners of every open instance of the namespace. */
    private void dispatch(Entry e, Event event) {
        MAIN.post(() -> {
            List<FetchListener> targets = new ArrayList<>();
            synchronized (SPACES) {
                for (Fetch f : space.open) {
                    targets.addAll(f.getListenerSet());
                }
            }
            for (FetchListener l : targets) {
                event.send(l);
            }
        });
    }
}
