package app.subtitle;

/** Gesture edits applied to the selected subtitle or sticker. */
public interface GestureListener {

    void onMove(float x, float y);

    void onRotate(float deltaAngle);

    void onScale(float delta);

    void onStartTimeChanged(int startTime);

    void onEndTimeChanged(int endTime);
}
