/*
 * Kept data wrapper mapping integer keys to lists of ad key strings.
 */
package com.dordeno.vivashow.lib.ad

import androidx.annotation.Keep

@Keep
data class AdmobKeyEntity(val adKeyList: HashMap<Int, List<String>>)
