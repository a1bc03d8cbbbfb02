/*
 * Gives HomeFragment a post-inject hook whose only step reports H265 support.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.utils.H265Support

internal fun HomeFragment.runAfterInjectTask() {
    H265Support.reportH265Support()
}
