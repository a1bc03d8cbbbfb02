package com.selterel.vidbox.page

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import plugin.AppInitializer

import com.selterel.vidbox.R
import com.selterel.vidbox.page.adapter.PluginAdapter

class ToolBoxActivity : AppCompatActivity() {

    lateinit var mRecyclerView: RecyclerView

    companion object {
        /**
         * Pads for the cutout as well as the system bars, because edge-to-edge lets content draw
         * under both.
         */
        @JvmStatic
        fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat) {
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Apply the insets as padding to the view. Here we're simply applying
            // absolute padding, but you could apply whatever you want here, for
            // example a view may need to apply only the bottom system bar's insets
            // if the parent has already consumed the left, top, and right.
            view.updatePadding(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(R.layout.vidbox_activity_tool_box)

        val rootView = findViewById<View>(R.id.mainView)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
            // Returned unconsumed, so child views still receive these insets.
            windowInsets
        }

        initRecyclerView()
        // Paired with unregister in onDestroy.
        AppInitializer.getInstance().register(this)
    }

    private fun initRecyclerView() {
        mRecyclerView = findViewById(R.id.vidbox_recyclerview)
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = PluginAdapter(this, AppInitializer.getInstance().plugins)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppInitializer.getInstance().unregister(this)
    }
}
