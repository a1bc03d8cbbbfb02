// Stand-in for QCamBgMusicInfo of the pririvex camera engine (native SDK, not on Maven Central): a plain
// value class with the members the camera code uses.
package com.pririvex.engine;

/** The background music the engine asks the app about while recording. */
public class QCamBgMusicInfo {
}
