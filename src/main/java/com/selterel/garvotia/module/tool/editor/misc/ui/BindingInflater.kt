/*
 * A stateless function object that builds the beat editor fragment's view binding, usable wherever
 * a (LayoutInflater, ViewGroup?, Boolean) -> binding factory is expected.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorTemplateBeatEditorFragmentBinding

object BindingInflater : (

        LayoutInflater,

        ViewGroup?,

        Boolean) ->

        ModuleToolEditorTemplateBeatEditorFragmentBinding {

    override fun invoke(

        inflater: LayoutInflater,

        parent: ViewGroup?,

        attachToParent: Boolean,

    ): ModuleToolEditorTemplateBeatEditorFragmentBinding {

        // When attachToParent is true, the inflated root is also added to parent.
        return ModuleToolEditorTemplateBeatEditorFragmentBinding.inflate(inflater, parent, attachToParent)

    }

}
