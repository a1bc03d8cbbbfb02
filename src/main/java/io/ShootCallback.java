package io;

/** Told when a photo has been taken, with the path it was saved to (null when none was saved). */
public interface ShootCallback {
    void onPictureTaken(String newImgPath);
}
