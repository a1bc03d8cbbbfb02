/*
 * Shows the creator tab of search results as a paged list and records analytics around it.
 * afterInject builds a SearchCreatorAdapter, uses its load states to show or hide the empty layout
 * and to log a search-result event, and feeds it from the shared view model's templatePaging flow
 * while the view is started. If the fragment is not resumed when a result event is due, the event
 * is held back and onResume sends it. Visible creator ids are gathered in logCreatorIdSet, which
 * is cleared and refilled on resume and after a finished refresh, and added to when scrolling
 * stops.
 */
package com.dordeno.vivashow.search.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.search.SearchEntity
import com.dordeno.vivashow.search.adapter.SearchCreatorAdapter
import com.dordeno.vivashow.search.databinding.ModuleFragmentSearchCreatorBinding
import com.dordeno.vivashow.search.viewmodel.SearchViewModel
import com.dordeno.vivashow.utils.PageRouter
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.template.net.SearchTemplateCreator
import maps.MapBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import appcontext.AppContextHolder

/**
 * description：Search Result Page Creator Tab Page
 */
class FragmentSearchCreator : BaseFragment<ModuleFragmentSearchCreatorBinding>(ModuleFragmentSearchCreatorBinding::inflate) {

    /**
     * activityViewModels scopes this to the host activity, so the search entity and paging flow
     * come from activity-level state rather than this fragment.
     */
    private val vm: SearchViewModel by activityViewModels()

    /**
     * Set when a result event was due while the fragment was not resumed; onResume sends one event
     * and resets it.
     */
    private var needLogResultInResume = false

    // 记录当前曝光过的 creatorId
    private val logCreatorIdSet = HashSet<String>()

    companion object {
        fun newInstance() = FragmentSearchCreator().apply {
            arguments = Bundle()
        }
    }

    override fun afterInject() {
        // The listener lambda needs state that lasts across callbacks, so a BooleanRef remembers
        // that a refresh was in progress.
        val isLoading = Ref.BooleanRef()
        val adapter = SearchCreatorAdapter()
        adapter.addLoadStateListener { loadStates ->
            if (loadStates.refresh is LoadState.Error) {
                isLoading.element = false
                logResultInResumeBlock {
                    logCreatorResult(vm.searchEntityFlow.value, false)
                }
                binding.emptyLayout.visibility = View.VISIBLE
                viewLifecycleOwner.lifecycleScope.launch { adapter.submitData(PagingData.empty()) }
            } else if (loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0) {
                binding.emptyLayout.visibility = View.VISIBLE
            } else {
                binding.emptyLayout.visibility = View.GONE
            }

            if (loadStates.refresh is LoadState.Loading) {
                isLoading.element = true
            } else if (loadStates.refresh is LoadState.NotLoading) {
                // For example, Loading sets the flag, the next NotLoading logs "yes" and clears
                // it, and later NotLoading callbacks log nothing until another refresh starts.
                if (isLoading.element) {
                    isLoading.element = false
                    logResultInResumeBlock {
                        logCreatorResult(vm.searchEntityFlow.value, true)
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The short delay lets the list lay out the new items, so the visible
                            // positions read afterwards belong to the new data.
                            delay(100)
                            clearViewLog()
                            logListView()
                        }
                    }
                }
            }
        }
        // Opens the creator's user center with "search" as the source, then logs the entry.
        adapter.clickCallback = { creator ->
            PageRouter.openUserCenter(requireContext(), creator.creatorId, creator.creatorName, creator.creatorAvatarUrl, "", "search")
            logCreatorClick(creator.creatorId, creator.creatorName)
        }
        binding.searchCreatorList.layoutManager = LinearLayoutManager(context)
        binding.searchCreatorList.adapter = adapter
        binding.searchCreatorList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visible items are recorded only when scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logListView()
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // When templatePaging is null nothing is collected and the list stays as it
                // is.
                vm.templatePaging?.collectLatest {
                    // Clearing first keeps items from the previous stream off the list.
                    // collectLatest cancels this block when newer PagingData arrives.
                    adapter.submitData(PagingData.empty())
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun logCreatorClick(creatorId: String, creatorName: String) {
        val eventMap = MapBuilder.of("creator_id", creatorId, "creator_name", creatorName)
        eventMap["from"] = "search"
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getAppContext(), "Creator_Homepage_Enter", eventMap)
    }

    private fun logCreatorResult(entity: SearchEntity, hasResult: Boolean) {
        val eventMap = HashMap<String, String>()
        eventMap["result"] = if (hasResult) "yes" else "no"
        eventMap["keyword"] = entity.keyword ?: ""
        // Searches that came from trending are tagged "tags"; all others are tagged "users".
        eventMap["from"] = if (entity.fromTrending) "tags" else "users"
        eventMap["tab"] = "creator"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "Template_Search_Result_Enter_V1_0_0", eventMap)
    }

    private fun logResultInResumeBlock(block: () -> Unit) {
        // Result events are sent only while resumed.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            needLogResultInResume = false
            block.invoke()
        }else {
            needLogResultInResume = true
        }
    }

    override fun returnPageName() = "FragmentSearchCreator"

    override fun onResume() {
        super.onResume()
        if (needLogResultInResume) {
            // The result is derived from the item count. For example, 3 items gives "yes", and a
            // missing adapter counts as 0 and gives "no".
            logCreatorResult(vm.searchEntityFlow.value, ((binding.searchCreatorList.adapter as? SearchCreatorAdapter)?.itemCount ?: 0) > 0)
            needLogResultInResume = false
        }
        // Clearing before recording makes each resume record the currently visible creators again.
        clearViewLog()
        logListView()
    }

    internal fun clearViewLog() {
        logCreatorIdSet.clear()
    }

    internal fun logListView() {
        val layoutManager = binding.searchCreatorList.layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: -1
        // -1 means there is no LinearLayoutManager or no visible item.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) return
        (binding.searchCreatorList.adapter as? SearchCreatorAdapter)?.snapshot()?.let { dataList ->
            if (dataList.isEmpty()) return

            for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                // getOrNull skips positions past the snapshot and unloaded placeholders. Ids
                // already in the set are skipped, so each id is added once until clearViewLog
                // runs.
                val creator = dataList.getOrNull(index)?.takeIf { !logCreatorIdSet.contains(it.creatorId) } ?: continue
                logCreatorIdSet.add(creator.creatorId)
            }
        }
    }

}
