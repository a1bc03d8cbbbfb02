// Stand-in for Firebase Dynamic Links' Kotlin extension com.google.firebase.dynamiclinks.ktx
// (Firebase is not on Maven Central): Firebase.dynamicLinks is the default instance.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
