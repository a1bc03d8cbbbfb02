/*
 * Hides the shared loading indicator by calling LoadingManager.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import app.common3.LoadingManager

private fun dismissLoadingAfterReplace() =
    LoadingManager.dismissLoading()
