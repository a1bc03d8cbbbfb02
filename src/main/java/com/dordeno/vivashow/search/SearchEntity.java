/*
 * A Serializable holder for search page arguments: a keyword and a fromTrending flag, plus the
 * constant name SEARCH_ENTITY.
 */
package com.dordeno.vivashow.search;

import java.io.Serializable;

/**
 * des: 搜索页面 传递的参数
 **/
public class SearchEntity implements Serializable {

    public static final String SEARCH_ENTITY = "searchEntity";

    public String keyword;  // 传递的搜索词

    public boolean fromTrending = false;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
