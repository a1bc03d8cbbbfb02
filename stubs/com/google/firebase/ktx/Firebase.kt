// Stand-in for Firebase's com.google.firebase.ktx.Firebase (Firebase is not on Maven Central): the
// object the Kotlin extensions of each Firebase product hang on.
package com.google.firebase.ktx

object Firebase
