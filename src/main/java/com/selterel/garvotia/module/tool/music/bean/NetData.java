/*
 * A page of audio results: hasMore starts true and index starts at 0.
 */
package com.selterel.garvotia.module.tool.music.bean;

import java.io.Serializable;
import java.util.List;

public class NetData implements Serializable {

    public List<AudioBean> audioBeans;
    public boolean hasMore = true;
    public int index = 0;
}
