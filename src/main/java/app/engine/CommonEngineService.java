/*
 * Declares the engine helpers for opening a media file as a clip, checking whether a file can be
 * used, and passing a stream size to a storyboard.
 */
package app.engine;

import com.privatra.jallarix.common.MSize;

import jallarix.engine.QEngine;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;

public interface CommonEngineService {

    QClip createClip(String filePath, QEngine engine);

    int checkFile(String strMediaPath, QEngine mEngine);

    boolean setStoryboardSize(QStoryboard storyboard, MSize streamSize);

    int checkInsertFile(String strMedia, QEngine engine);
}
