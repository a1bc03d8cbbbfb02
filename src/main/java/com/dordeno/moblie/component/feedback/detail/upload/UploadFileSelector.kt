package com.dordeno.moblie.component.feedback.detail.upload

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.io.File

/**
 * Lists the host app's draft files (its made videos) by name and duration; picking one hands it to
 * the listener and closes the list.
 */
class UploadFileSelector(
    private val fileList: List<DraftFileInfo>,
    private val listener: OnFileSelectedListener
) : DialogFragment() {

    // The system recreates a shown dialog (after a rotation or a process restore) through this
    // constructor, which has neither the file list nor the listener, so onCreate dismisses it.
    constructor() : this(emptyList(), object : OnFileSelectedListener {
        override fun onFileSelected(file: DraftFileInfo) {}
    })

    interface OnFileSelectedListener {
        fun onFileSelected(file: DraftFileInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = fileList.map { info ->
            val name = File(info.filePath).name
            if (info.durationStr.isEmpty()) name else "$name  ${info.durationStr}"
        }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(names) { _, which -> listener.onFileSelected(fileList[which]) }
            .create()
    }
}
