/*
 * A singleton function object that inflates the gallery template binding from a LayoutInflater
 * with no parent, so it can be passed wherever a LayoutInflater-to-binding factory is expected.
 */
package com.selterel.vivashow

import android.view.LayoutInflater

import droidninja.filepicker.databinding.VidActivityGalleryTemplateBinding

@Suppress("FunctionName")
internal object GalleryTemplateBindingInflater : (LayoutInflater) -> VidActivityGalleryTemplateBinding {
    override fun invoke(p1: LayoutInflater): VidActivityGalleryTemplateBinding {
        return VidActivityGalleryTemplateBinding.inflate(p1, null, false)
    }
}
