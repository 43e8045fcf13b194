package tracking

import appcontext.ContextHolder
import com.facebook.appevents.AppEventsLogger

/** The Facebook app-events logger the analytics tracker forwards cart, purchase and view events to. */
class ContextTracker(val contextHolder: ContextHolder) {
    val sdk: AppEventsLogger by lazy { AppEventsLogger.newLogger(contextHolder.context) }
}
