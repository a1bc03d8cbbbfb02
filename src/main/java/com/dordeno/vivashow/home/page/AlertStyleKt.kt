/*
 * Stores and reads an alert style marker as a one-field JSON string in an item's extend field.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.mobile.platform.support.api.model.AppContentResponse
import org.json.JSONObject

fun AppContentResponse.Item.setAlertStyle(isOne:Boolean){
    if (isOne) {
        this.extend = "{\"alertStyle\":\"1\"}"
    } else {
        this.extend = "{\"alertStyle\":\"2\"}"
    }
}

fun AppContentResponse.Item.isAlertStyleOne():Boolean{
    return if (this.extend.isNullOrEmpty()) {
        false
    } else {
        val json = JSONObject(this.extend)
        // setAlertStyle stores the value as the string "1", which optInt converts to 1, so true; a
        // missing key gives 0 and so false.
        json.optInt("alertStyle") == 1
    }
}
