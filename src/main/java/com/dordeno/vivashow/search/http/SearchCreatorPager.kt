/*
 * Exposes creator search results as a paging flow: each search call builds a Pager with 20-item
 * pages whose factory makes a SearchCreatorPagingSource for the keyword.
 */
package com.dordeno.vivashow.search.http

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selterel.garvotia.template.net.SearchTemplateCreator
import com.selterel.garvotia.template.net.TemplateProxy
import kotlinx.coroutines.flow.Flow

class SearchCreatorPager(private val apiService: TemplateProxy.TemplateApi) {

    fun searchCreatorFlow(keyword: String?): Flow<PagingData<SearchTemplateCreator>> {
        return Pager(
            config = PagingConfig(pageSize = 20),
            initialKey = null,
            pagingSourceFactory = { newCreatorPagingSource(keyword) }
        ).flow
    }

    /**
     * A new source is built on every call because Paging asks the factory again after each
     * invalidation and a used source cannot be reused.
     */
    private fun newCreatorPagingSource(keyword: String?) =
        SearchCreatorPagingSource(apiService, keyword)
}
