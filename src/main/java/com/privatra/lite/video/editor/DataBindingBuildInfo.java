/*
 * An empty class that carries only the BindingBuildInfo annotation and has no members.
 */
package com.privatra.lite.video.editor;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
