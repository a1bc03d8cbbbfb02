// Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.FirebaseDynamicLinks
// (Firebase is not on Maven Central). Only the members the app calls. Short links are made and
// resolved by the app's server: POST {"longDynamicLink": ...} to <server>/v1/shortLinks answers
// {"shortLink": ...}; POST {"shortLink": ...} to <server>/v1/shortLinks:resolve answers
// {"longDynamicLink": ...}. The server's base URL is the system property "app.server.url" (set by
// the local server); without it the tasks fail. Each task runs on its own thread and its listeners
// run on that thread once it is done.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * The deep link of a dynamic link: the "link" parameter of a long link, or of the long link
     * the server keeps for a short one.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
        return run(() -> {
            Uri longLink = dynamicLink;
            if (dynamicLink.getQueryParameter("link") == null) {
                JsonObject body = new JsonObject();
                body.addProperty("shortLink", dynamicLink.toString());
                longLink = Uri.parse(post("v1/shortLinks:resolve", body).get("longDynamicLink").getAsString());
            }
            String link = longLink.getQueryParameter("link");
            return new PendingDynamicLinkData(link == null ? null : Uri.parse(link));
        });
    }

    static Task<ShortDynamicLink> shorten(Uri longLink) {
        return run(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("longDynamicLink", String.valueOf(longLink));
            Uri shortLink = Uri.parse(post("v1/shortLinks", body).get("shortLink").getAsString());
            return (ShortDynamicLink) () -> shortLink;
        });
    }

    private static JsonObject post(String path, JsonObject body) throws Exception {
        String base = System.getProperty("app.server.url");
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no short-link server set (app.server.url)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("short-link server answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            return JsonParser.parseString(buffer.toString("UTF-8")).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static <T> Task<T> run(Callable<T> work) {
        ThreadTask<T> task = new ThreadTask<>();
        new Thread(() -> {
            try {
                task.finish(work.call(), null);
            } catch (Exception e) {
                task.finish(null, e);
            }
        }, "dynamic-links").start();
        return task;
    }

    private static final class ThreadTask<T> extends Task<T> {
        private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
        private boolean done;
        private T result;
        private Exception exception;

        void finish(T result, Exception exception) {
            List<OnCompleteListener<T>> waiting;
            synchronized (this) {
                this.result = result;
                this.exception = exception;
                done = true;
                waiting = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (OnCompleteListener<T> listener : waiting) {
                listener.onComplete(this);
            }
        }

        @Override
        public synchronized boolean isSuccessful() {
            return done && exception == null;
        }

        @Override
        public synchronized T getResult() {
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            synchronized (this) {
                if (!done) {
                    listeners.add(listener);
                    return this;
                }
            }
            listener.onComplete(this);
            return this;
        }
    }
}
