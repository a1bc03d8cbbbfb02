/*
 * Keeps search screen state. A StateFlow of SearchEntity drives a paged creator search, and a
 * separate LiveData carries hot-search templates. Only a change of keyword restarts paging, and
 * flatMapLatest drops the previous keyword's pager. The pager is built lazily around a service for
 * the search-exist-creator endpoint.
 */
package com.dordeno.vivashow.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dordeno.vivashow.search.SearchEntity
import com.dordeno.vivashow.search.http.HotSearchRepo
import com.dordeno.vivashow.search.http.SearchCreatorPager
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.template.net.SearchTemplateCreator
import com.selterel.garvotia.template.net.TemplateProxy
import http.core.HttpCore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    companion object {
        @JvmStatic
        fun createExistService() = HttpCore.createService(
            TemplateProxy.TemplateApi::class.java,
            "/api/rest/tc/searchExistTemplateCreator"
        )

        @JvmStatic
        fun isSameKeyword(old: SearchEntity, new: SearchEntity) = old.keyword == new.keyword
    }

    private val searchCreatorService by lazy {
        createExistService()
    }

    /**
     * The pager and the service it wraps are first built when getCreator is called.
     */
    private val creatorLazy by lazy {
        createCreator()
    }

    fun getCreator() = creatorLazy

    private val hotSearchRepo = HotSearchRepo()

    /**
     * Starts from a default SearchEntity, so the first collection searches with that entity's
     * keyword.
     */
    private val searchEntityState = MutableStateFlow(SearchEntity())

    val searchEntityFlow: StateFlow<SearchEntity> = searchEntityState

    /**
     * Set once in init and not null after construction.
     */
    var templatePaging: StateFlow<PagingData<SearchTemplateCreator>>? = null

    init {
        templatePaging = searchEntityFlow.distinctUntilChanged { old, new ->
            return@distinctUntilChanged isSameKeyword(old, new)
        }.flatMapLatest {
            // cachedIn keeps loaded pages in viewModelScope so a collector that returns does not
            // reload them.
            return@flatMapLatest getCreator().searchCreatorFlow(it.keyword).cachedIn(viewModelScope)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PagingData.empty())
    }

    private val templatesLiveData = MutableLiveData<List<VidTemplate>>()

    val templates: LiveData<List<VidTemplate>> = templatesLiveData

    fun requestHotSearch() {
        // Each call starts a separate request that posts its own result, and earlier requests are
        // not cancelled.
        viewModelScope.launch {
            val templates = hotSearchRepo.getHotSearch()
            templatesLiveData.postValue(templates)
        }
    }

    fun setSearchEntity(searchEntity: SearchEntity) {
        // StateFlow skips equal values, and the keyword check in init filters out the rest.
        searchEntityState.value = searchEntity
    }

    private fun createCreator() = SearchCreatorPager(searchCreatorService)
}
