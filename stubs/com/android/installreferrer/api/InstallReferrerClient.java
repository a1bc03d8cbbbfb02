// Stand-in for the Play Install Referrer library's com.android.installreferrer.api.InstallReferrerClient
// (a Google Play service; the library is not on Maven Central). Only the members the app calls.
// It answers as Play does for an organic install (one from the store, with no campaign): the
// connection is set up (OK) and the referrer is Play's organic one.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

    /** The referrer Play gives an install that no campaign brought. */
    static final String ORGANIC_REFERRER = "utm_source=google-play&utm_medium=organic";

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient() {
                private boolean connected;

                @Override
                public boolean isReady() {
                    return connected;
                }

                @Override
                public void startConnection(InstallReferrerStateListener listener) {
                    connected = true;
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
                }

                @Override
                public void endConnection() {
                    connected = false;
                }

                @Override
                public ReferrerDetails getInstallReferrer() throws RemoteException {
                    if (!connected) {
                        throw new RemoteException("not connected to the install referrer service");
                    }
                    return new ReferrerDetails(ORGANIC_REFERRER);
                }
            };
        }
    }
}
