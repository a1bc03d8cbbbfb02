/*
 * A function object that inflates the template wheel activity's view binding, usable wherever a
 * (LayoutInflater) -> binding function is expected.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.LayoutInflater
import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorTemplateWheelActivityBinding

 object TemplateWheelActivityInflater : (LayoutInflater) -> ModuleToolEditorTemplateWheelActivityBinding {
    override fun invoke(inflater: LayoutInflater): ModuleToolEditorTemplateWheelActivityBinding {
        return ModuleToolEditorTemplateWheelActivityBinding.inflate(inflater)
    }
}
