// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig;
// Firebase is not on Maven Central). Only the members the app calls. It serves, in this order, the
// activated values, the defaults the code sets (a map or an XML defaults resource), then the
// static defaults ("" and false). fetchAndActivate reads the local config file in place of
// Firebase's servers: a flat JSON object of key -> value at <stubs.data.dir>/remote_config.json
// (system property "stubs.data.dir", default "stubs/data", relative to the working directory).
// String values are served as they are; any other JSON value (number, boolean, object, array) is
// served as its JSON text, which the app's config beans parse with Gson. No file gives no values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final String CONFIG_FILE_NAME = "remote_config.json";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The local config file that fetchAndActivate reads. */
    public static File getConfigFile() {
        return new File(System.getProperty("stubs.data.dir", "stubs/data"), CONFIG_FILE_NAME);
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /**
     * Like Firebase: "true", "1", "yes", "y" and "on" give true, ignoring case; anything else
     * false.
     */
    public synchronized boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        switch (value) {
            case "true":
            case "1":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return DEFAULT_VALUE_FOR_BOOLEAN;
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new CompletedTask<>(null, null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            if (entry.getValue() != null) {
                defaults.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return new CompletedTask<>(null, null);
    }

    /**
     * Reads a Firebase XML defaults resource: entries of key and value inside a defaultsMap.
     */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        parsed.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return new CompletedTask<>(null, e);
        }
        defaults.clear();
        defaults.putAll(parsed);
        return new CompletedTask<>(null, null);
    }

    /**
     * Reads the local config file and activates its values. The result is true when the
     * activated values changed, as in Firebase; a missing file fails the task.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        File file = getConfigFile();
        if (!file.isFile()) {
            return new CompletedTask<>(null, new IllegalStateException("no remote config file " + file));
        }
        Map<String, String> fetched = new HashMap<>();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                fetched.put(entry.getKey(), value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            return new CompletedTask<>(null, e);
        }
        boolean changed = !fetched.equals(activated);
        activated.clear();
        activated.putAll(fetched);
        return new CompletedTask<>(changed, null);
    }

    /** A task that is complete when created: the local work above runs at once. */
    private static final class CompletedTask<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        CompletedTask(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public T getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
