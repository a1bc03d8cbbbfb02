// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase
// is not on Maven Central). Only the members the app calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        /**
         * A negative interval is stored as given in this stub, unlike Firebase, which throws
         * IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
