// Stand-in for the Moloco SDK's privacy settings (com.moloco.sdk, not on Maven Central): it keeps the
// settings the app passes; no Moloco ad is ever requested.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    @JvmStatic
    var privacySettings: PrivacySettings = PrivacySettings()
        private set

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }

    data class PrivacySettings(
        val isUserConsent: Boolean? = null,
        val isAgeRestrictedUser: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )
}
