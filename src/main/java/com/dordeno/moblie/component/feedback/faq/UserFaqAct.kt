/*
 * Shows the FAQ screen: expandable categories loaded through FaqDataCenter, plus a footer row that
 * opens the feedback detail page and shows a dot when there is a new message. onCreate styles the
 * status bar, builds the list and its footer, then starts the FAQ load. onResume re-checks the
 * new-message state each time the screen comes back. Both requests deliver on the main thread and
 * add their Disposable to one CompositeDisposable, which onDestroy clears.
 */
package com.dordeno.moblie.component.feedback.faq

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.SingleObserver
import app.util.DensityUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.FeedbackLauncher
import com.dordeno.moblie.component.feedback.databinding.QvFaqActMainBinding
import com.dordeno.moblie.component.feedback.databinding.QvFaqListFeedbackItemBinding
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import io.reactivex.android.schedulers.AndroidSchedulers
import feedback.FeedbackApi2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class UserFaqAct : AppCompatActivity() {

    lateinit var binding: QvFaqActMainBinding
    lateinit var listAdapter: UserFaqListAdapter
    lateinit var footViewBinding: QvFaqListFeedbackItemBinding
    private val disposables = CompositeDisposable()

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dataList = mutableListOf<BaseNode>()
        // The adapter starts empty and is filled later by loadFaqData.
        listAdapter = UserFaqListAdapter(dataList)
        binding.recyclerView.adapter = listAdapter

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The offsets put 16dp above the first row and 12dp above each category header and
                // above the footer slot. Questions get no gap, so the rows of one category touch.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    outRect.top = DensityUtils.dpToPxInt(this@UserFaqAct, 16)
                } else if (listAdapter.getItemViewType(childAdapterPosition) == FaqCategoryItem.TYPE_HEADER ||
                        childAdapterPosition == listAdapter.itemCount - listAdapter.footerLayoutCount) {
                    outRect.top = DensityUtils.dpToPxInt(this@UserFaqAct, 12)
                } else {
                    outRect.top = 0
                }
            }

        })

        // This must run after the adapter exists, because it adds footers to it.
        initFooterView()
    }

    private fun loadFaqData() {
        // observeOn(main thread)
        FaqDataCenter.instance.loadFaqList(this).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<List<MultiItemEntity>> {
            override fun onSuccess(t: List<MultiItemEntity>) {
                // Both item types extend BaseNode, so the filter keeps every entry.
                listAdapter.setList(t.filterIsInstance<BaseNode>())
                // Position 0 is the question category, because FaqDataCenter adds it first.
                listAdapter.expand(0)
            }

            override fun onError(e: Throwable) {
                // A failed load is only logged, and the list stays empty.
                e.printStackTrace()
            }

            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag exists only in a state written by onSaveInstanceState, so a screen recreated
        // from saved state closes itself.
        if (savedInstanceState != null && savedInstanceState.getInt("rebuild") == 1) {
            finish()
        }

        binding = QvFaqActMainBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        window.decorView.run {
            // Uses dark status-bar icons so they stay visible on the white bar set below.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.run {
            // Clearing translucency and drawing system bar backgrounds lets statusBarColor take
            // effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.WHITE
        }

        binding.btnBack.setOnClickListener {
            finish()
        }

        initRecyclerView()
        loadFaqData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the new-message dot is refreshed each time.
        loadNewMessageState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("rebuild", 1)
    }

    override fun onDestroy() {
        // Disposes pending requests so their callbacks do not touch views after destruction.
        disposables.clear()
        super.onDestroy()
    }

    fun loadNewMessageState() {
        // The check is sent with an empty body.
        val requestJson = JSONObject()
        // subscribeOn(io), observeOn(main thread)
        FeedbackApi2.checkNewMessage(requestJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<NewMessageStateResult> {
                    override fun onSuccess(t: NewMessageStateResult) {
                        if (!t.success) {
                            // An unsuccessful reply leaves the dot as it was.
                            return
                        }
                        footViewBinding.viewNewFlag.visibility = if (t.data.isNew) View.VISIBLE else View.GONE
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                })
    }

    fun initFooterView() {
        // The footer is inflated before the verified check, so loadNewMessageState can always
        // write to it, even when it is never attached.
        footViewBinding = QvFaqListFeedbackItemBinding.inflate(layoutInflater, null, false)
        if (!FeedbackCoreSingleton.instanceLazy.serviceInfo.verified) {
            // Unverified users get neither the feedback footer nor the bottom spacer.
            return
        }
        listAdapter.addFooterView(footViewBinding.root)
        footViewBinding.root.setOnClickListener {
            FeedbackLauncher.openFeedbackDetail(this)
        }

        // add bottom view
        val bottomView = View(this)
        // This blank 16dp footer keeps space below the feedback row.
        bottomView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPxInt(this, 16))
        listAdapter.addFooterView(bottomView)
    }

}
