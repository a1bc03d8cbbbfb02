package com.dordeno.vivashow.base;

/**
 * What an XYPermissionProxyFragment asks for: the permissions, the request code, the position it
 * is asked from and the scene code; optionally the texts shown before asking (title1, desc1) and
 * after a permanent denial (title2, desc2).
 */
public class PermissionRequest {
    public final String[] permissions;
    public final int requestCode;
    public final String position;
    public final int scene;
    public final String title1;
    public final String desc1;
    public final String title2;
    public final String desc2;

    public PermissionRequest(String[] permissions, int requestCode, String position, int scene) {
        this(permissions, requestCode, position, scene, null, null, null, null);
    }

    public PermissionRequest(String[] permissions, int requestCode, String position, int scene,
                             String title1, String desc1, String title2, String desc2) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.position = position;
        this.scene = scene;
        this.title1 = title1;
        this.desc1 = desc1;
        this.title2 = title2;
        this.desc2 = desc2;
    }
}
