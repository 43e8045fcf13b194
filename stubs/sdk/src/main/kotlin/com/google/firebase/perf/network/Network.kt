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
    // Android has no content handlers, so its getContent() answers the stream; the JVM's would decode
    // an image into AWT types.
    fun getContent(url: URL): Any = url.openConnection().getInputStream()
}
