/*
 * Hosts one fragment whose class name and arguments come from the launching intent. onPrepare
 * reads the "SIMPLE_FRAGMENT_NAME" and "SIMPLE_FRAGMENT_EXTRA" extras into fields, and initView
 * later builds the fragment from them and adds it to the container. initView therefore depends on
 * fragmentName being set first. The hosted fragment then receives back presses and results for
 * request code 670.
 */
package com.dordeno.vivashow.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.log.Logger
import com.dordeno.vivashow.base.databinding.ActivitySimpleFragmentBinding
import com.lorlavia.lib.annotation.LeafType
import tree.Branch
import tree.Leaf

@Leaf(
    branch = Branch(name = "com.dordeno.vivashow.base.RouterMapBase"),
    scheme = "base/SimpleFragmentActivity",
    leafType = LeafType.ACTIVITY
)
class SimpleFragmentActivity : BaseActivity<ActivitySimpleFragmentBinding>(ActivitySimpleFragmentBinding::inflate) {

    var fragmentName: String? = null
    var fragmentExtras: Bundle? = null
    var fragment: Fragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 670 reaches the hosted fragment; every other code takes the default
        // path.
        if (requestCode == 670) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // `fragment` is a mutable property, so Kotlin cannot smart-cast it and the explicit cast
        // follows. A BaseFragment whose onBack returns true has consumed the press, and the
        // activity stays open.
        if (fragment != null && fragment is BaseFragment<*>) {
            val baseFragment = fragment as BaseFragment<*>
            if (!baseFragment.onBack()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onPrepare() {
        fragmentName = intent.getStringExtra("SIMPLE_FRAGMENT_NAME")
        fragmentExtras = intent.getBundleExtra("SIMPLE_FRAGMENT_EXTRA")
        Logger.log(
            "AppActivityLifecycleManage",
            "SimpleFragmentActivity Fragment=" + fragmentName + " ,mFragmentExtra=" + fragmentExtras
        )
    }

    override fun initView() {
        //view 适配刘海屏
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            applyDisplayCutoutPadding(v, insets)
        }
        // A missing name extra leaves fragmentName null, and `!!` throws here. The fragment class
        // is created by name and gets the extras bundle as its arguments.
        fragment = Fragment.instantiate(this, fragmentName!!, fragmentExtras)
        supportFragmentManager.beginTransaction().add(R.id.container, fragment!!).commit()
    }

    override fun onStart() {
        // If super.onStart throws IllegalStateException, the activity finishes quietly instead of
        // crashing.
        try {
            super.onStart()
        } catch (e: IllegalStateException) {
            finish()
        }
    }

    companion object {
        /**
         * Applies any found display cutouts to the view as padding
         */
        private fun applyDisplayCutoutPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // The padding uses system-bar and display-cutout insets together, so content avoids
            // both.
            val typeMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            val inset = insets.getInsets(typeMask)
            view.setPadding(
                inset.left,
                inset.top,
                inset.right,
                inset.bottom
            )

            // At this point we have un-consumed the display cutouts, so return them
            return insets
        }
    }
}
