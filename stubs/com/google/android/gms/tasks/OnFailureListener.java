// Stand-in for Google Play services' com.google.android.gms.tasks.OnFailureListener (Google Maven
// only, not Maven Central).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
