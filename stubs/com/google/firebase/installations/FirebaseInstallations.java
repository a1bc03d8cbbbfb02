// Stand-in for Firebase Installations (com.google.firebase:firebase-installations, Google Maven
// only): called members only. No Firebase project here, so there is no installation to delete.
package com.google.firebase.installations;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<Void> delete() {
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
