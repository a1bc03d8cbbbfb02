package com.privatra.library.magic

import android.content.Context
import com.lorlavia.lib.annotation.LeafType
import com.selterel.garvotia.module.service.IMagicService
import tree.Branch
import tree.Leaf

/**
 * Opens the Magic Photo pages. The branch name is MagicRouterMap's fully qualified name.
 */
@Leaf(branch = Branch(name = "com.privatra.library.magic.MagicRouterMap"), leafType = LeafType.SERVICE)
class MagicServiceImpl : IMagicService {

    override fun openMagicActivity(context: Context) {
        MagicActivity.start(context)
    }

    /** A made asset goes to the Magic share page; videoLength is the page's flow type (2: eraser). */
    override fun openShareActivity(context: Context, videoPath: String, videoLength: Int) {
        ShareActivity.start(context, videoPath, videoLength)
    }

    override fun onRelease() {
    }
}
