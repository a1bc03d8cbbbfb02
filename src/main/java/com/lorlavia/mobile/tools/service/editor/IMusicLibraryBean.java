/*
 * Common view of a music entry, exposing its MediaItem plus network and download flags.
 */
package com.lorlavia.mobile.tools.service.editor;

public interface IMusicLibraryBean {
     MediaItem getMediaItem();
     boolean isNetBean();
     boolean hasDownload();
}
