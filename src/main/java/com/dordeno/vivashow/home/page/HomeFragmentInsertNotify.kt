package com.dordeno.vivashow.home.page

/** 模板 Tab 插入操作，通知 RecyclerView 在位置 0 插入了一项。 */
fun HomeFragment.notifyTemplateInserted() {
    // Does nothing when the adapter is null; always reports position 0.
    viewPagerTemplateAdapter?.notifyItemInserted(0)
}
