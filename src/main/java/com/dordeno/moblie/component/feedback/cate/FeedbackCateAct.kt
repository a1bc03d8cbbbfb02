/*
 * Shows a list of feedback questions and hands the user's choice back to the calling screen as an
 * activity result. onCreate styles the status bar, reads the history flag from the intent, sets up
 * the list, and then requests questions for the service language and country. The response is
 * turned into typed rows: an optional history row, then a title, then one row per question.
 * Tapping a question returns its text, type and id. Tapping the history row returns a bare
 * RESULT_OK.
 */
package com.dordeno.moblie.component.feedback.cate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkActFeedbackCateBinding
import com.dordeno.moblie.component.feedback.detail.FbkCallMgr
import app.multiitem.MultiItemBean
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import feedback.FeedbackApi2
import org.json.JSONObject
import app.util.DensityUtils

class FeedbackCateAct : AppCompatActivity() {

    /**
     * Read from the intent before the questions are loaded. When true, a history-entry row is put
     * at the top of the list.
     */
    var hasHistory = false

    lateinit var listAdapter: FeedbackCateListAdapter

    lateinit var binding: QvFbkActFeedbackCateBinding

    /**
     * Kept so that onDestroy can cancel a question request that is still running.
     */
    private var questionDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QvFbkActFeedbackCateBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // ORs the light-status-bar flag into the existing flags so the icons turn dark on the
        // white bar set below. Clearing the translucent flag and enabling bar-background drawing
        // lets statusBarColor take effect.
        val systemUiVisibility = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility =
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE

        binding.btnBack.setOnClickListener {
            finish()
        }

        // The order matters. The map step in loadQuestions reads hasHistory, and its onSuccess
        // writes to listAdapter, so both must be set first.
        setupCallButton()
        loadHistoryFlag()
        initRecycler()
        loadQuestions()
    }

    override fun onDestroy() {
        // Disposing stops a late response from reaching the adapter of a finished screen.
        questionDisposable?.dispose()
        super.onDestroy()
    }

    fun loadHistoryFlag() {
        // With no intent, hasHistory stays false.
        intent ?: return
        hasHistory = intent.getBooleanExtra("intent_param_has_history", false)
    }

    fun setupCallButton() {
        val serviceInfo = FeedbackCoreSingleton.instanceLazy.serviceInfo
        // The button shows only when the country equals "CN" and FbkCallMgr already holds a
        // number. A null country never equals "CN".
        val showCallBtn = TextUtils.equals(serviceInfo.country, "CN")
                && FbkCallMgr.instance.isCallAvailable()
        binding.btnCall.visibility = if (showCallBtn) View.VISIBLE else View.GONE
        binding.btnCall.setOnClickListener {
            FbkCallMgr.instance.createCallDialog(this)
        }
    }

    fun loadQuestions() {
        val serviceInfo = FeedbackCoreSingleton.instanceLazy.serviceInfo
        val params = JSONObject()
        params.put("lang", serviceInfo.language)
        params.put("countryCode", serviceInfo.country)
        // The request runs on an IO thread, and the rows are also built there in map. Only the
        // finished list is handed to the adapter on the main thread.
        FeedbackApi2.getQuestionList(params)
            .subscribeOn(Schedulers.io())
            .map {
                // item kinds: 1 list title, 2 question, 3 history entry, 4 last question
                val items = ArrayList<MultiItemBean>()
                // The history row, when present, always comes before the title and the questions.
                if (hasHistory) {
                    val item = MultiItemBean(3)
                    item.title = getString(R.string.qv_fbk_question_history_title)
                    items.add(item)
                }
                // A failed response or empty data adds neither the title nor any question. The
                // list then holds only the history row, or nothing.
                if (it.success && it.data.isNotEmpty()) {
                    val item = MultiItemBean(1)
                    item.title = getString(R.string.qv_fbk_question_list_title)
                    items.add(item)

                    for (i in 0 until it.data.size) {
                        val questionInfo = it.data[i]
                        // The final question gets kind 4 and the rest get kind 2. For example,
                        // with three questions, indexes 0 and 1 become 2 and index 2 becomes 4. A
                        // single question is kind 4.
                        val itemType =
                            if (i == it.data.size - 1) 4
                        else 2
                        val answerItem = MultiItemBean(itemType)
                        answerItem.title = questionInfo.title
                        // The question id is stored in spanSize and its type in position. The
                        // click handler reads them back from these same fields.
                        answerItem.spanSize = questionInfo.id
                        answerItem.position = questionInfo.type
                        items.add(answerItem)
                    }
                }
                items
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<MultiItemBean>> {
                override fun onSuccess(list: List<MultiItemBean>) {
                    // setList replaces whatever rows the adapter held before.
                    listAdapter.setList(list)
                }

                override fun onError(e: Throwable) {
                    // Errors are only printed, so the list stays empty.
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    questionDisposable = d
                }
            })
    }

    fun initRecycler() {
        listAdapter = FeedbackCateListAdapter(ArrayList())
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only adapter position 0 gets a 20dp top gap. A view without a position gets -1,
                // so it gets no gap.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.top = DensityUtils.dpToPxInt(this@FeedbackCateAct, 20)
                }
            }
        })
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Returns quietly if the position no longer maps to an item.
                val item = listAdapter.getItemOrNull(position)
                item ?: return

                when (item.itemKind) {
                    // Both question kinds return their text, type and id as extras with RESULT_OK.
                    // Title rows fall through and do nothing.
                    2,
                    4 -> {
                        val intent = Intent()
                        intent.putExtra("result_param_question_text", item.title)
                        intent.putExtra("result_param_question_type", item.position)
                        intent.putExtra("result_param_question_id", item.spanSize)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    3 -> {
                        // The history row returns RESULT_OK with no data Intent.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })
    }
}
