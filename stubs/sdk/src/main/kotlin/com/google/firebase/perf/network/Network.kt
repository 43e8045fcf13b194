// Stand-in for Firebase Performance's network wrappers (com.google.firebase.perf.network): they
// make the call unchanged and measure nothing.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response
import java.net.URL

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}

object FirebasePerfUrlConnection {
    @JvmStatic
    fun getContent(url: URL): Any = url.content
}
