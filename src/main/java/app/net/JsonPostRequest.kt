/*
 * Rewrites an outgoing OkHttp request into an encrypted POST whose body is a JSON envelope holding
 * the original method, query, selected headers and Base64 body. Builder collects two optional name
 * lists: includedHeaders chooses which request headers enter the envelope, and forwardedHeaders
 * chooses which query parameters are passed back onto the URL. buildRequest() reads the original
 * body first, builds and encrypts the envelope, then rebuilds the URL and returns a builder for
 * the caller to finish.
 */
package app.net

import android.util.Base64
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class JsonPostRequest(builder: Builder) : BaseRequest(builder) {

    @JvmField val includedHeaders: Array<String>? = builder.includedHeaders
    @JvmField val forwardedHeaders: Array<String>? = builder.forwardedHeaders

    override fun getProtocolVersion(): String = "2"

    override fun shouldUse(originalRequest: Request?): Boolean = true

    override fun buildRequest(originalRequest: Request?): Request.Builder? {
        // 获取原始请求的 body
        val originalBody = originalRequest!!.body
        // originalRequest must not be null here. A request without a body contributes zero bytes
        // to the envelope.
        var originalBodyBytes = ByteArray(0)
        originalBody?.let {
            val buffer = okio.Buffer()
            it.writeTo(buffer)
            originalBodyBytes = buffer.readByteArray()
        }

        val newHeaders = HashMap<String, String>()
        val newForwardedHeaders = HashMap<String, String>()

        val method = originalRequest.method
        val url = originalRequest.url
        val query = url.z()
        val headers = originalRequest.headers
        val includeHeaderSet = includedHeaders

        // 查找和筛选 includedHeaders
        val filtered = HashMap<String, ArrayList<String>>()
        // Names are matched exactly as listed, so their case must agree. With no includedHeaders
        // the envelope's headers object is empty. Each kept name keeps all its values; for
        // example, two Accept values become a two-element array.
        if (includeHeaderSet != null) {
            val includedHeaderList = listOf(*includeHeaderSet)
            if (headers != null) {
                for (name in headers.names()) {
                    if (includedHeaderList.contains(name)) {
                        val values = headers.values(name)
                        filtered[name] = ArrayList(values)
                    }
                }
            }
        }

        val headersBuilder = HashMap<String, ArrayList<String>>()
        headersBuilder.putAll(filtered)

        // 将 body 转为 base64 字符串
        val jsonObject = JSONObject()

        // Holds the original body bytes in Base64 with no line breaks, stored under "body".
        val headerString = Base64.encodeToString(originalBodyBytes, Base64.NO_WRAP)

        jsonObject.put("method", method)
        jsonObject.put("query", query)

        val headers3 = JSONObject()  // 存Header值

        val iterator = headersBuilder.entries
        for (element in iterator) {
            val headerArray = JSONArray()
            val value = element.value
            if(value != null) {
                for (item in value) {
                    headerArray.put(item)
                }
            }
            headers3.put(element.key, headerArray)
        }

        jsonObject.put("headers", headers3)

        jsonObject.put("body", headerString)

        val json = jsonObject.toString()

        // 加密
        val jsonStrBytes = crypto.Encryptor.instance().encrypt(json.toByteArray())

        // The original content type is kept when there was an original body; otherwise the string
        // application/octet-stream is passed to MediaType.j.
        val newRequestBody = RequestBody.create(if (originalBody != null) originalBody.contentType() else MediaType.j("application/octet-stream"), jsonStrBytes)


        // The query is cleared first. Each parameter whose name is in forwardedHeaders is then
        // handed with its value to newUrl1.g, in the original order; with no forwardedHeaders none
        // is handed back.
        val newUrl1 = url.newBuilder().encodedQuery(null)
        // 再次遍历 url 的 query 参数，名字在这个数组中的才重新加入到 url 中
        if (forwardedHeaders != null) {
            val forwardedHeaderSet = HashSet<String>(listOf(*forwardedHeaders))
            var i = 0

            while (i < url.querySize) {
                val name = url.queryParameterName(i)
                if (forwardedHeaderSet.contains(name)) {
                    newUrl1.g(name,url.queryParameterValue(i))
                }

                i++
            }
        }

        val newUrl = newUrl1.build()

        // 创建新的请求构建器
        val newBuilder = originalRequest.newBuilder()
        newBuilder.url(newUrl)
        // The length given for Content-Length is the encrypted body's, and the method is forced to
        // POST whatever the original was.
        newBuilder.n("Content-Length", newRequestBody.contentLength().toString())
        newBuilder.method("POST", newRequestBody)

        return newBuilder
    }

    class Builder : BaseRequest.Builder() {
        @JvmField var includedHeaders: Array<String>? = null
        @JvmField var forwardedHeaders: Array<String>? = null

        /**
         * The new request captures both name arrays as they stand when build() is called.
         */
        override fun build(): BaseRequest = JsonPostRequest(this)

        fun setIncludedHeaders(headers: Array<String>?): Builder {
            includedHeaders = headers
            return this
        }

        fun setForwardedHeaders(headers: Array<String>?): Builder {
            forwardedHeaders = headers
            return this
        }
    }
}
