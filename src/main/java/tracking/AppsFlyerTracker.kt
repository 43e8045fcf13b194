package tracking

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** The AppsFlyer library and the context its events are logged with. */
class AppsFlyerTracker(val context: Context, val appsFlyerLib: AppsFlyerLib)
