/*
 * Feeds media paths into a slideshow session. insertSources classifies each path with
 * getSourceType and inserts an image or video source node. bindExternalSources maps paths onto the
 * elements of the storyboard's first scene clip. Both mutating methods are static synchronized, so
 * they never run at the same time.
 */
package com.selterel.mobile.engineapi.project;

import android.text.TextUtils;

import java.util.ArrayList;

import app.crash.MediaFileUtils;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

public class SlideShowSessionUtil {

    public static synchronized int insertSources(QSlideShowSession session, ArrayList<String> paths) {

        // Starts at 1, so with no non-empty paths or a null session the result is 1. Otherwise it
        // is the return of the last InsertSource call, and earlier results are not kept.
        int result = 1;
        for (int j = 0; j < paths.size(); j++) {
            String srcPath = paths.get(j);

            if (!TextUtils.isEmpty(srcPath)) {
                QSlideShowSession.QSourceInfoNode sourceInfoNode = new QSlideShowSession.QSourceInfoNode();
                sourceInfoNode.mstrSourceFile = srcPath;
                sourceInfoNode.mRotation = 0;
                // Paths of unknown type (0) still get a node, but with no source info object
                // attached.
                sourceInfoNode.mSourceType = getSourceType(srcPath);

                // 1 = image, 2 = video
                if (sourceInfoNode.mSourceType == 2) {
                    QSlideShowSession.QVideoSourceInfo pVideoSource =
                            new QSlideShowSession.QVideoSourceInfo();
                    sourceInfoNode.mSourceInfoObj = pVideoSource;
                    pVideoSource.mSrcRange = new QRange(0, -1);
                } else if (sourceInfoNode.mSourceType == 1) {
                    QSlideShowSession.QImageSourceInfo pImageSource =
                            new QSlideShowSession.QImageSourceInfo();
                    sourceInfoNode.mSourceInfoObj = pImageSource;
                    pImageSource.mbFaceDetected = false;
                    pImageSource.mFaceCenterX = 5000;
                    pImageSource.mFaceCenterY = 5000;
                }
                if (session != null) {
                    result = session.InsertSource(sourceInfoNode);
                }
            }
        }
        return result;
    }

    public static synchronized void bindExternalSources(QSlideShowSession session, ArrayList<String> paths) {
        QStoryboard storyboard = session.GetStoryboard();

        if (storyboard != null) {
            QSceneClip sceneClip = (QSceneClip) storyboard.getClip(0);
            if (sceneClip != null) {
                int index;
                QEffect.QEffectExternalSource source;
                for (int i = 0; i < sceneClip.getElementCount(); i++) {
                    // Paths repeat cyclically: 5 elements and 2 paths give paths 0, 1, 0, 1, 0,
                    // and an empty entry leaves that element unchanged. An empty list makes the
                    // modulo throw ArithmeticException once the clip has elements.
                    index = i % paths.size();
                    if (TextUtils.isEmpty(paths.get(index))) {
                        continue;
                    }
                    source = new QEffect.QEffectExternalSource();
                    source.mCropRect = new QRect(0, 0, 10000, 10000);
                    source.mRotation = 0;
                    source.mDataRange = new QRange(0, -1);
                    source.mSource = new QMediaSource(0, false,
                            paths.get(index));

                    sceneClip.setExternalSource(i, source);
                }
            }
        }
    }

    /**
     * Returns 0 for empty paths and for files that are neither images nor videos.
     */
    public static int getSourceType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int fileType = MediaFileUtils.getFileType(path);
        if (MediaFileUtils.isImageType(fileType)) {
            return 1;
        } else if (MediaFileUtils.isVideoType(fileType)) {
            return 2;
        }
        return 0;
    }

}
