// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, Google Maven only):
// called members only. No Firebase project here, so there is no push token to delete.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> deleteToken() {
        return new Task<Void>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Void getResult() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
                listener.onComplete(this);
                return this;
            }
        };
    }
}
