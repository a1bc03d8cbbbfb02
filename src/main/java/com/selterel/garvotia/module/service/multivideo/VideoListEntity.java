/*
 * Paged response holding a list of VideoEntity records and the paging cursors, built on the shared
 * JSON base entity.
 */
package com.selterel.garvotia.module.service.multivideo;

import com.lorlavia.mobile.common.service.BaseJsonEntity;

import java.io.Serializable;
import java.util.List;

public class VideoListEntity extends BaseJsonEntity implements Serializable
{
    private static final long serialVersionUID = 9017219870887247392L;

    /**
     * The cursor is kept as an opaque String; among nextPage and startPage only startPage can be
     * set from outside.
     */
    private String nextPage;

    private List<VideoEntity> records;

    private String startPage;

    private boolean hasMore;

    private boolean isFirstPage;


    public String getNextPage() {
        return nextPage;
    }


    public String getStartPage() {
        return startPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    /**
     * Static accessor returning the pinned serialization id.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
