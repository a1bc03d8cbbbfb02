/*
 * Wraps the generated binding's inflate in a private singleton object, exposed as a plain
 * three-argument function value.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorVvcFragmentBinding

/**
 * Typed as the function, so callers never depend on the private object.
 */
internal val vvcBindingInflater:
        (
        LayoutInflater, ViewGroup?, Boolean
) -> ModuleToolEditorVvcFragmentBinding =
    VvcBindingInflater

private object VvcBindingInflater
    : (
        LayoutInflater,
        ViewGroup?,
        Boolean
        ) -> ModuleToolEditorVvcFragmentBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ModuleToolEditorVvcFragmentBinding {
        // Arguments pass through unchanged; parent may be null, and attachToParent decides whether
        // the root is added to it.
        return ModuleToolEditorVvcFragmentBinding
            .inflate(
                inflater,
                parent,
                attachToParent
            )
    }
}
