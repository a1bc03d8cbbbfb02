// Stand-in for Firebase Performance's URLConnection wrapper (com.google.firebase.perf.network.FirebasePerfUrlConnection,
// Firebase, not served by Maven Central): only the members the code calls. It hands the connection back;
// nothing is measured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
