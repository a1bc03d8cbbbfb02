package com.dordeno.common.retrofitlib.api.expose;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 视频展示记录的内存缓存
 */
public enum VideoDisplayCacher {
    /**
     * A single enum constant makes this one process-wide cache of display records.
     */
    INSTANCE;

    private List<LogEntry> setToUpload = new LinkedList<>();
    private int maxPageSize = 60;

    private long lastAddLogTime = 0;

    public Collection<LogEntry> getAllLog() {
        // Returns the backing list itself, not a copy, so changes made through it change the
        // cache.
        return setToUpload;
    }

    public long getLastAddLogTime() {
        return lastAddLogTime;
    }

    /**
     * With more than maxPageSize entries this returns a copy of the first maxPageSize. Otherwise
     * it returns a copy of the whole list. With 75 entries and a size of 60 you get a 60-entry copy;
     * with 40 entries you get a 40-entry copy.
     */
    public Collection<LogEntry> getOnePage() {
        if(setToUpload == null) {
            return new HashSet<>();
        } else {
            if(setToUpload.size() > maxPageSize) {
                return new ArrayList<LogEntry>(setToUpload.subList(0, maxPageSize));
            } else {
                return new ArrayList<LogEntry>(setToUpload);
            }
        }
    }

    public int getSize() {
        if(setToUpload == null)
            return 0;
        return setToUpload.size();
    }

    public boolean isEmpty() {
        return setToUpload == null || setToUpload.isEmpty();
    }

    public void putAllLog(Collection<LogEntry> versions) {
        if(setToUpload == null) {
            setToUpload = new LinkedList<>();
        }
        // Unlike putLog, this leaves lastAddLogTime unchanged.
        setToUpload.addAll(versions);
    }

    public void putLog(LogEntry entry) {
        if(setToUpload == null) {
            setToUpload = new LinkedList<>();
        }
        setToUpload.add(entry);
        lastAddLogTime = System.currentTimeMillis();
    }

    /**
     * LogEntry does not override equals, so only the same instances are removed, such as those
     * taken from getOnePage.
     */
    public boolean removeAll(Collection<? extends LogEntry> versions) {
        if(setToUpload == null) {
            return false;
        }
        return setToUpload.removeAll(versions);
    }

    public void setLastAddLogTime(long lastAddLogTime) {
        this.lastAddLogTime = lastAddLogTime;
    }

    /**
     * A size of 0 always gives an empty page, and a negative size makes getOnePage throw.
     */
    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    /**
     * 存储expose结果
     * @param apiName 列表的功能所属
     * @param cardName 列表卡片所属
     * @param resultType 结果类型，未使用
     * @param ver 排序索引
     * @param vid 视频vid
     */
    public void putLog(String apiName, String cardName, String resultType, String ver, String vid) {
        // With apiName "feed", cardName "hot" and ver "3", the key is "feed|hot|3" and the payload
        // is {"feed":vid}, with vid inserted unquoted.
        VideoDisplayCacher.INSTANCE.putLog(new VideoDisplayCacher.LogEntry(apiName + "|" + cardName + "|" + ver,
                "{\"" + apiName + "\":" + vid + "}"));
    }

    public class LogEntry {
        //格式：共3部分，每两部分之间用“|”分隔
        //第一部分：列表的功能所属
        //第二部分：列表卡片所属
        //第三部分：列表的顺序
        public String key;
        //格式：{"卡片的type":视频vid}
        public String payload;

        public LogEntry(String key, String payload) {
            this.key = key;
            this.payload = payload;
        }
    }
}
