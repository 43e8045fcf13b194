/*
 * Receives AppsFlyer attribution callbacks. On conversion success it stores the install source as
 * a Firebase Analytics user property, and it logs attribution failures at debug level. The other
 * callbacks do nothing.
 */
package app.init

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtalia.app.ValtaliaApplication

class AppsFlyerConversionLogger(val app: ValtaliaApplication) : AppsFlyerConversionListener {
    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
    }

    override fun onAttributionFailure(error: String?) {
        Log.d("APP_FLYER", "error getting conversion data: $error")
    }

    override fun onConversionDataFail(error: String?) {
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        val conversionData = data ?: return
        val status = conversionData["af_status"]?.toString() ?: ""
        // Any af_status other than exactly "Organic", including a missing one, is reported as
        // "paid".
        val status2 = if (status == "Organic") "organic" else {
            "paid"
        }
        (FirebaseAnalytics.getInstance(app)).setUserProperty("user_source", status2)
    }
}
