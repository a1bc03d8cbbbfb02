/*
 * The object is immutable: all four fields are final, the constructor sets them once, and the
 * getters only return them. To change any value, you must build a new object. No argument is
 * checked, so name and path may be null.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

/** A face sticker the camera applied: its name, template id and package path. */
public class CameraStickerObject {
    private final String name;
    private final long id;
    private final String path;
    private final boolean hasNew;

    public CameraStickerObject(String name, long id, String path, boolean hasNew) {
        this.name = name;
        this.id = id;
        this.path = path;
        this.hasNew = hasNew;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
