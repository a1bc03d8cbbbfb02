package com.dordeno.vivashow.base;

import android.Manifest;

/**
 * The permission groups the app asks for.
 */
public class PermissionConfig {

    /**
     * Reading and writing shared storage; callers ask for it only below Android Q.
     */
    public static String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
