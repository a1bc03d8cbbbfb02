/*
 * Exposes a single IMusicPlayerService instance through getMusicPlay.
 */
package com.lorlavia.mobile.tools.service.music;

public interface IMusicPlayerService2 {

    IMusicPlayerService getMusicPlay();

}
