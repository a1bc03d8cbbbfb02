/*
 * Extension properties and a setter on a content item. isAlertStyle parses the JSON in extend, and
 * optInt also accepts the string "1" that setAlertStyle writes. isTypeOne checks for type 1.
 */
package com.dordeno.vivashow.home.manager

import com.dordeno.mobile.platform.support.api.model.AppContentResponse
import org.json.JSONObject

val AppContentResponse.Item.isAlertStyle: Boolean
    get() {
        return !extend.isNullOrEmpty() && JSONObject(extend).optInt("alertStyle") == 1
    }

val AppContentResponse.Item.isTypeOne: Boolean
    get() = type == 1


fun AppContentResponse.Item.setAlertStyle(alertStyle: Boolean) {
    if (alertStyle) {
        this.extend = """{"alertStyle":"1"}"""
    } else {
        this.extend = """{"alertStyle":"2"}"""
    }
}
