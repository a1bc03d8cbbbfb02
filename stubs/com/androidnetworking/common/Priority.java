// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not on Maven
// Central): com.androidnetworking.common.Priority. Only the members the app calls.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
