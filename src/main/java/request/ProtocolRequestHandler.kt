/*
 * Turns the page's JSON request description into an OkHttp call and answers through the bridge
 * callback from OkHttp's worker thread. Parsing and request building happen on the caller's
 * thread, so a bad url or params string throws there before anything is sent.
 */
package request

import android.content.Context
import app.jsbridge.BaseBridgeHandler
import cn.com.brivotia.mobile.OkHttpHelper
import cn.com.brivotia.mobile.SSL_PROTOCOL
import com.braratra.cjhx.bean.RequestBean
import com.braratra.cjhx.bean.ResponseBean
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The page's request: RequestBean (url, method, params, headers, isGM) sent with OkHttp, through the GM-TLS
 * (national cryptography) client when isGM. A GET carries the params object as query parameters, any other
 * method as a JSON body. The page gets ResponseBean(status, body), or a failure with the error when no answer came.
 */
class ProtocolRequestHandler : BaseBridgeHandler() {
    override fun execute(context: Context, params: String, callBackFunction: CallBackFunction) {
        // Null or empty params parse to null and end in this exception instead of a reply.
        val bean = JsonParser.getInstance().fromJson(params, RequestBean::class.java) ?: throw Exception("请求参数为空!")
        // A missing method means GET, and "post" becomes "POST", so case never matters.
        val method = bean.method?.uppercase() ?: "GET"
        val builder = Request.Builder()
        if (method == "GET") {
            val url = bean.url.toHttpUrl().newBuilder()
            // Params must be a JSON object string: {"a":1,"b":"x"} adds ?a=1&b=x, each value sent
            // as its string form.
            val query = if (bean.params.isNullOrEmpty()) JSONObject() else JSONObject(bean.params)
            query.keys().forEach { url.addQueryParameter(it, query.optString(it)) }
            builder.url(url.build())
        } else {
            // Any other method sends params verbatim as the body; missing params send an empty
            // JSON-typed body.
            builder.url(bean.url).method(method, (bean.params ?: "").toRequestBody("application/json;charset=utf-8".toMediaType()))
        }
        // addHeader keeps duplicates instead of replacing headers of the same name.
        bean.headers?.forEach { (name, value) -> builder.addHeader(name, value) }
        // A new client per call, so no connection pool is shared between requests.
        val client = if (bean.isGM) OkHttpHelper().trustCerts(arrayOf()).createBuilder(SSL_PROTOCOL.GM).build() else OkHttpClient()
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Only transport errors arrive here; an HTTP error status still comes back as
                // success.
                replyFailure(e.message ?: e.toString(), callBackFunction)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the body after reading it; any status, 404 included, is answered as
                // success with its code and text.
                response.use { replySuccess(ResponseBean(it.code, it.body?.string() ?: ""), callBackFunction) }
            }
        })
    }
}
