// Stand-in for AppsFlyer's optional licence-verification module (no registry here serves it). The
// AppsFlyer SDK calls it inside a try; on a phone a missing module fails there, but the JVM's verifier
// needs the types to load the SDK's caller at all. A licence check: it always refuses.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(e: Exception)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(IllegalStateException("no licence verification service"))
    }
}
