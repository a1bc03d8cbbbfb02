/*
 * Wraps a data binding as a RecyclerView holder around its root view.
 */
package com.dordeno.vivashow.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecyclerBindVH<VD : ViewDataBinding>(val binding: VD) : RecyclerView.ViewHolder(
    binding.root
)
