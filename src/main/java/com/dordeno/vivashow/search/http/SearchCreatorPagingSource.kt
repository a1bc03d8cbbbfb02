/*
 * Supplies paged creator search results to the Paging library, with each key being a 1-based page
 * number sent as pageNum. Every load builds a fresh request from the keyword and the size Paging
 * asks for, then turns the response into a page with neighbouring keys. An empty first page is
 * reported as an error, while an empty later page ends the list.
 */
package com.dordeno.vivashow.search.http

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selterel.garvotia.template.net.SearchTemplateCreator
import com.selterel.garvotia.template.net.TemplateProxy
import http.core.JsonRequestFactory
import org.json.JSONObject

class SearchCreatorPagingSource(
    private val apiService: TemplateProxy.TemplateApi,
    private val keyword: String?,
) : PagingSource<Int, SearchTemplateCreator>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchTemplateCreator> {
        // A null or empty keyword fails at once, before any request is built.
        if (keyword.isNullOrEmpty()) {
            return LoadResult.Error(Exception("keyword is empty"))
        }
        // The first load has no key, so it starts at page 1.
        val currentPage = params.key ?: 1

        val extra = JSONObject().apply {
            put("templateVersion", 393216)
            put("pageNum", currentPage)
            put("keyword", keyword)
            // loadSize comes from Paging and can be larger on the first load than on later ones.
            put("pageSize", params.loadSize)
        }
        val request = JsonRequestFactory.createJsonRequestWithExtra(
            "/api/rest/tc/searchExistTemplateCreator", extra, null
        )

        try {
            val searchResult =
                apiService.searchExistTemplateCreator(request)

            val listData = searchResult?.data
            // For example, a load of page 3 that returns items gives prevKey 2 and nextKey 4. An
            // empty page 3 gives nextKey null, which stops appending.
            val prevKey = if (currentPage == 1) null else currentPage - 1
            val nextKey = if (listData.isNullOrEmpty()) null else currentPage + 1

            // Only page 1 with no items becomes an error; later empty pages are returned as empty
            // pages.
            return if (currentPage == 1 && listData.isNullOrEmpty()) {
                LoadResult.Error(NullPointerException("list is null or empty"))
            } else {
                LoadResult.Page(listData ?: emptyList(), prevKey, nextKey)
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchTemplateCreator>): Int? {
        return null
    }

}
