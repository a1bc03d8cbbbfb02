package com.privatra.vivashow.library.commonutils.dialogfragment

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's own dialog fragments (cloud queue, wallpaper download); they build their view
 * themselves and close with dismissAllowingStateLoss.
 */
open class DialogFragmentExt : DialogFragment()
