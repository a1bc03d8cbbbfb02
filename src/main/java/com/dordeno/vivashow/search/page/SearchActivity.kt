/*
 * afterInject wires the input, the back handling and the view holder. It starts the hot-search
 * request, and runs a search at once when the launching intent carries a keyword. search trims the
 * keyword, moves it to the front of the stored history and hands a new SearchEntity to the
 * activity-scoped view model. It then swaps the pre-search layout for the result container, and
 * the visibility of that container is the page state that handleBack reads. History is kept in
 * preferences as a JSON string array and is re-read from there on each change.
 */
package com.dordeno.vivashow.search.page

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.config3.PreferenceHelper
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.search.R
import com.dordeno.vivashow.search.SearchEntity
import com.dordeno.vivashow.search.adapter.HotSearchAdapter
import com.dordeno.vivashow.search.adapter.SearchHistoryAdapter
import com.dordeno.vivashow.search.adapter.SearchVpAdapter
import com.dordeno.vivashow.search.databinding.ActivitySearchLayoutBinding
import com.dordeno.vivashow.search.viewmodel.SearchViewModel
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.privatra.library.magic.SystemBarsInsets
import com.selterel.garvotia.module.service.multivideo.VideoTagResponse
import com.zhy.view.flowlayout.FlowLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Template search: history, hot-search suggestions and trending tags until a keyword is searched,
 * then the template and creator result tabs, which read the keyword from SearchViewModel.
 */
class SearchActivity :
    BaseActivity<ActivitySearchLayoutBinding>(ActivitySearchLayoutBinding::inflate) {

    /**
     * Scoped to this activity: created on first access and kept across configuration changes.
     */
    private val searchViewModel: SearchViewModel by viewModels()

    /**
     * Set in afterInject. search, handleBack and the templates observer all reach it, so none of
     * them may run earlier.
     */
    private lateinit var viewHolder: SearchViewHolder

    companion object {
        /**
         * The same string names both the preference store and the key inside it.
         */
        const val HISTORY_STORE = "SearchHistory"
        const val HISTORY_KEY = "SearchHistory"

        /** At most this many keywords are kept, newest first. */
        const val HISTORY_LIMIT = 10

        @JvmStatic
        fun onApplyInsets(v: View, insets: WindowInsetsCompat) {
            // The display cutout and system bar types are OR-ed into one mask, so the padding
            // clears whichever inset is larger on each side.
            val bars = insets.getInsets(
                WindowInsetsCompat.Type.displayCutout() or
                        SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets")
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }

        /** Enter on the input runs a search with its text. */
        @JvmStatic
        fun onEditorKey(activity: SearchActivity, view: View, keyCode: Int, keyEvent: KeyEvent) {
            // Only ACTION_UP triggers, so one Enter press runs one search instead of two (down and
            // up).
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                activity.search(activity.binding.searchInput.text?.toString(), false)
            }
        }

        /** The stored keywords, newest first. */
        @JvmStatic
        fun loadHistory(): MutableList<String> {
            val json = PreferenceHelper.getStringIn(HISTORY_STORE, HISTORY_KEY, "")
            // Nothing stored yet comes back as the empty default.
            if (json.isNullOrEmpty()) return ArrayList()
            // Unparsable JSON yields an empty list instead of an exception. Gson returns null for
            // the JSON literal null, hence the elvis.
            return try {
                Gson().fromJson<MutableList<String>>(json, object : TypeToken<MutableList<String>>() {}.type)
                    ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }
        }

        /** Puts keyword first (moving it if already there) and keeps at most HISTORY_LIMIT. */
        @JvmStatic
        fun addHistory(keyword: String): List<String> {
            val list = loadHistory()
            // Example: stored [b, a, c] plus "a" gives [b, c], then [a, b, c]. With ten stored and
            // a new word, the list reaches eleven and the oldest is dropped.
            list.remove(keyword)
            list.add(0, keyword)
            while (list.size > HISTORY_LIMIT) list.removeAt(list.size - 1)
            saveHistory(list)
            return list
        }

        @JvmStatic
        fun saveHistory(list: List<String>) {
            PreferenceHelper.putStringIn(HISTORY_STORE, HISTORY_KEY, Gson().toJson(list))
        }
    }

    override fun afterInject() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SearchInsetsListener())
        viewHolder = SearchViewHolder(this, binding)
        binding.cancelSearchView.setOnClickListener(SearchClickListener(this))
        binding.searchInput.setOnKeyListener(SearchKeyListener(this))
        // Clearing the text fires afterTextChanged, which hides this button again.
        binding.deleteInputView.setOnClickListener { binding.searchInput.setText("") }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.deleteInputView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // The watcher fires only on a change, so the initial empty state is set by hand.
        binding.deleteInputView.visibility = View.GONE
        // Always enabled, so every back press comes here and handleBack chooses between leaving
        // the results and finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
        // Re-fills the hot-search row whenever templates changes, for as long as the activity is
        // alive.
        searchViewModel.templates.observe(this) { viewHolder.showHotSearch(it) }
        searchViewModel.requestHotSearch()
        val entity = intent.getSerializableExtra(SearchEntity.SEARCH_ENTITY) as? SearchEntity
        // A missing entity or keyword leaves the page on history and suggestions.
        if (!entity?.keyword.isNullOrEmpty()) {
            search(entity?.keyword, entity?.fromTrending ?: false)
        }
    }

    /** Shows the result tabs for keyword; a blank keyword does nothing. */
    fun search(keyword: String?, fromTrending: Boolean) {
        // "  cat " becomes "cat", while "   " trims to empty and returns without searching.
        val word = keyword?.trim()
        if (word.isNullOrEmpty()) return
        // The text is rewritten only when it differs, so a search typed by the user keeps their
        // cursor. Otherwise the cursor goes to the end.
        if (binding.searchInput.text?.toString() != word) {
            binding.searchInput.setText(word)
            binding.searchInput.setSelection(word.length)
        }
        // The adapter gets the list that addHistory just saved, so what is shown matches the
        // store.
        viewHolder.historyAdapter.setItems(addHistory(word))
        val entity = SearchEntity()
        entity.keyword = word
        entity.fromTrending = fromTrending
        // A new entity is set on every search, even for the same keyword again.
        searchViewModel.setSearchEntity(entity)
        viewHolder.showResult(true)
        hideKeyboard()
    }

    /** From the results back to history and suggestions; from there, closes the page. */
    fun handleBack() {
        if (binding.searchResultContainer.visibility == View.VISIBLE) {
            viewHolder.showResult(false)
            // Clearing the input also hides the delete button through the watcher.
            binding.searchInput.setText("")
        } else {
            finish()
        }
    }

    private fun hideKeyboard() {
        // The as? cast yields null when no input service is returned, and then nothing is hidden.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
    }

    /**
     * The views of the page before and after a search: history, hot search, trending and the
     * result tabs.
     */
    class SearchViewHolder(val activity: SearchActivity, val binding: ActivitySearchLayoutBinding) {

        /**
         * History is read once here. After that, search and clear-all push new lists into the
         * adapter.
         */
        val historyAdapter = SearchHistoryAdapter(loadHistory())
        val hotSearchAdapter = HotSearchAdapter()

        companion object {
            @JvmStatic
            fun setTabTitleStatic(tab: TabLayout.Tab, position: Int) {
                // Position 0 is the template tab, and any other position is the creator tab.
                tab.setText(if (position == 0) R.string.str_search_tab_template else R.string.str_search_tab_creator)
            }

            @JvmStatic
            fun onTagItemClick(holder: SearchViewHolder, activity: SearchActivity, view: View?, position: Int, layout: FlowLayout?) {
                // A null tag list or an out-of-range position returns without searching. A tag
                // search is marked as coming from trending.
                val tag = activity.binding.trendingView.tags?.getOrNull(position) ?: return
                activity.search(tag.name, true)
            }
        }

        init {
            binding.searchHistoryList.layoutManager = LinearLayoutManager(activity)
            binding.searchHistoryList.adapter = historyAdapter
            historyAdapter.setListener(object : SearchHistoryAdapter.OnHistoryActionListener {
                override fun onItemClick(keyword: String, position: Int) {
                    UserBehaviorServiceHolder.getUserBehaviorService()
                        .onKVEvent(activity, "Search_History_Click_V1_0_0", hashMapOf("keyword" to keyword))
                    activity.search(keyword, false)
                }

                override fun onItemDelete(keyword: String) {
                    UserBehaviorServiceHolder.getUserBehaviorService()
                        .onKVEvent(activity, "Search_History_Delete_V1_0_0", hashMapOf("keyword" to keyword))
                    // The removal is made on the list re-read from preferences, not on the
                    // adapter's items.
                    val list = loadHistory()
                    list.remove(keyword)
                    saveHistory(list)
                }

                override fun onClearAll() {
                    // Clearing empties both the stored history and the shown list.
                    saveHistory(ArrayList())
                    historyAdapter.setItems(ArrayList())
                }
            })
            binding.hotSearchList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.hotSearchList.adapter = hotSearchAdapter
            hotSearchAdapter.setClickCallback(SearchTemplateBinder(this, hotSearchAdapter) as (VidTemplate) -> Unit)
            // The hot-search title stays hidden until showHotSearch gets a non-empty list, and the
            // trending view until showTrending gets tags.
            binding.hotSearchTitle.visibility = View.GONE
            binding.trendingView.setListener(SearchTagClickListener(this, activity))
            binding.trendingView.visibility = View.GONE
            binding.viewPager.adapter = SearchVpAdapter(activity)
            // attach binds each pager page to a tab, titled through setTabTitleStatic's position
            // rule.
            TabLayoutMediator(binding.tabLayout, binding.viewPager, SearchTabConfigurator()).attach()
            // The page starts on history and suggestions, with the result container gone.
            showResult(false)
        }

        fun showResult(show: Boolean) {
            binding.searchResultContainer.visibility = if (show) View.VISIBLE else View.GONE
            binding.historyAndTrendingLayout.visibility = if (show) View.GONE else View.VISIBLE
        }

        fun showHotSearch(templates: List<VidTemplate>?) {
            // The items are replaced, not appended, so each update shows only the latest
            // templates.
            hotSearchAdapter.items.clear()
            hotSearchAdapter.addItems(templates ?: emptyList())
            hotSearchAdapter.notifyDataSetChanged()
            // A null or empty list hides both the title and the row.
            val visible = if (hotSearchAdapter.items.isEmpty()) View.GONE else View.VISIBLE
            binding.hotSearchTitle.visibility = visible
            binding.hotSearchList.visibility = visible
        }

        fun showTrending(tags: List<VideoTagResponse.TagBean>?) {
            binding.trendingView.setTagsViewData(tags)
            binding.trendingView.visibility = if (tags.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        /** A hot-search template opens the template wheel on the whole suggestion list. */
        fun onTemplateClick(adapter: HotSearchAdapter, template: VidTemplate) {
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(activity, "Search_Suggest_Click_V_1_5_4", hashMapOf("template_id" to (template.ttid ?: "")))
            // indexOf gives -1 when the template is no longer in the list, and coerceAtLeast turns
            // that into 0, so the wheel starts at the first template.
            val index = adapter.items.indexOf(template).coerceAtLeast(0)
            // When no IEditorService is registered, getService returns null and the click only
            // logs its event.
            ModuleServiceMgr.getService(IEditorService::class.java)
                ?.startTemplateWheel(activity, adapter.items, index, "", "", "search_suggest", false, null, null)
        }
    }
}
