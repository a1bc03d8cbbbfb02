package com.lorlavia.mobile.tools.service.camera.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded segment: the span [start, start + realDuration) ms of the recording file at path,
 * with the filters, face stickers and beauty value in use while it was recorded.
 */
public class RecordClip {
    public String path;
    public int cameraId;
    public float speed = 1.0f;
    public int start;
    public int realDuration;
    public long beauty;
    public final List<Long> filters = new ArrayList<>();
    public final List<CameraStickerObject> faceStickers = new ArrayList<>();
}
