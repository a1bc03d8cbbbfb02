/*
 * Holds one page of LyricInfoEntity.AudiolistBean records together with a hasMore flag and a
 * nextPage string. Paging state is only stored here: nextPage is an opaque String, and nothing
 * checks it against hasMore.
 */
package com.dordeno.vivashow.lyric;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 主tab-我喜欢的音频和历史音频
 */
public class LyricFavoriteAndHistoryListEntity implements Serializable {

    private static final long          serialVersionUID = 2883873980111493821L;
    private              boolean       hasMore;
    private              String        nextPage;
    private List<LyricInfoEntity.AudiolistBean> records;

    public String getNextPage() {
        return nextPage;
    }

    public List<LyricInfoEntity.AudiolistBean> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setRecords(List<LyricInfoEntity.AudiolistBean> records) {
        this.records = records;
    }
}
