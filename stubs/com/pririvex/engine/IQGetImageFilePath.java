// Stand-in for IQGetImageFilePath of the pririvex camera engine (native SDK, not on Maven
// Central): the app side of face detection on an image file.
package com.pririvex.engine;

public interface IQGetImageFilePath {
    String GetFilePath();

    void OnStatus(int status, String filePath);
}
