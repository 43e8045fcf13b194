/*
 * Logs at debug level whether the AppsFlyer launch request was sent, with the error code and
 * description on failure.
 */
package app.init

import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerRequestLogger : AppsFlyerRequestListener {
  override fun onSuccess() {
    Log.d(LogTag, "Launch sent successfully")
  }

  override fun onError(errorCode: Int, errorDesc: String) {
    Log.d(LogTag, "Launch failed to be sent:" +
        "\nError code: $errorCode" +
        "\nError description: $errorDesc")
  }

  private val LogTag = "AppFlyer"
}
