// Stand-in for the Tencent Cloud COS SDK's Kotlin builders (com.qcloud.cos:cos-ktx, not on Maven
// Central): cosService / cosBucket / cosObject as the app calls them. No COS cloud is reachable
// from here, so an upload fails with an IOException.
package com.tencent.cos.xml.ktx

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.File
import java.io.IOException

class COSServiceConfiguration {
    internal var regionName: String? = null
    internal var useHttps = false
    internal var useAccelerate = false

    fun setRegion(region: String?) { regionName = region }
    fun isHttps(https: Boolean) { useHttps = https }
    fun setAccelerate(accelerate: Boolean) { useAccelerate = accelerate }
}

class COSCredentialProvider {
    var credentials: (() -> SessionQCloudCredentials)? = null

    fun lifecycleCredentialProvider(block: () -> SessionQCloudCredentials) { credentials = block }
}

class COSServiceBuilder(val context: Context) {
    val config = COSServiceConfiguration()
    val credentialProvider = COSCredentialProvider()

    fun configuration(block: COSServiceConfiguration.() -> Unit) { config.block() }
    fun credentialProvider(block: COSCredentialProvider.() -> Unit) { credentialProvider.block() }
}

fun cosService(context: Context, block: COSServiceBuilder.() -> Unit): CosXmlService {
    val builder = COSServiceBuilder(context).apply(block)
    return CosXmlService(context, builder.config.regionName, builder.config.useHttps, builder.config.useAccelerate)
}

class COSBucket {
    var service: CosXmlService? = null
    var name: String? = null
}

fun cosBucket(block: COSBucket.() -> Unit): COSBucket = COSBucket().apply(block)

class COSObject {
    var bucket: COSBucket? = null
    var key: String? = null

    suspend fun upload(
        file: File,
        progress: ((Long, Long) -> Unit)? = null,
        state: ((TransferState) -> Unit)? = null,
    ): CosXmlResult {
        state?.invoke(TransferState.FAILED)
        throw IOException("no COS service on this machine (bucket ${bucket?.name}, key $key)")
    }
}

fun cosObject(block: COSObject.() -> Unit): COSObject = COSObject().apply(block)
