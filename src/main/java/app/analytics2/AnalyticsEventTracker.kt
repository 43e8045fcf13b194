/*
 * Sends each AnalyticsEvent to Firebase under its own name with its generic parameters, then maps
 * selected event subtypes to Facebook app-events calls and to AppsFlyer events with
 * provider-specific fields. Before anything is logged, track drops quick repeats of the same event
 * name and purchases that come too soon after the previous one, using timestamps kept in the
 * tracker's fields. A "set_user_params" event first pushes stored and changed user parameters to
 * Firebase and the Preferences store, and the cached map is then serialized into the Facebook
 * bundles. This state is shared across calls with no locking.
 */
package app.analytics2

import android.os.SystemClock
import android.util.Log
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.Preferences
import androidx.core.os.bundleOf
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShieldTracker
import tracking.AppsFlyerTracker as AppsFlyerEventLogger
import tracking.ContextTracker as FacebookEventLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Currency

/**
 * One instance keeps the repeat-filter timestamps and the cached user params across every event it
 * receives.
 */
class AnalyticsEventTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val facebookEventLogger: FacebookEventLogger,
    private val appFlyerLogger: AppsFlyerEventLogger,
    private val userParamsDataStore: Preferences
) : AnalyticsTracker {

    /**
     * Name of the last event that passed the filter, compared with the next name for the 800 ms
     * repeat check.
     */
    private var lastEventName = ""

    /**
     * SystemClock.elapsedRealtime() in ms at the last logged event; this clock is monotonic, so
     * wall-clock changes do not affect the window.
     */
    private var lastEventTimeMs = 0L

    /**
     * elapsedRealtime() at the last logged "purchase", used for the 30000 ms purchase gate.
     */
    private var lastPurchaseTimeMs = 0L

    /**
     * Becomes true once a non-empty stored map has been pushed to Firebase; it stays false while
     * the store is empty, so the push is retried on the next "set_user_params".
     */
    private var userParamsSent = false

    /**
     * Cached user params, empty until the first "set_user_params" event, so earlier Facebook
     * bundles carry "{}" as user_params.
     */
    private var userParams: Map<String, String> = emptyMap()

    override suspend fun track(event: AnalyticsEvent) {
        // Runs before the filter, so userParams is refreshed before the bundles below serialize
        // it.
        updateUserParams(event)
        val eventName = event.eventName
        // skip repeats of the same event within 800 ms, except for the events listed below
        val timePassedFromLastEventEnough = SystemClock.elapsedRealtime() - lastEventTimeMs > 800L
        // True when more than 800 ms have passed or the name changed. Example: "view_item" logged
        // at 1000 ms and again at 1500 ms gives 500, which is not above 800, with the same name,
        // so the second is dropped; a dropped event does not update lastEventTimeMs, so a third at
        // 1900 ms is 900 ms after 1000 and passes.
        val eventNotDuplicate =
            timePassedFromLastEventEnough || lastEventName != eventName
        // The listed names pass even as immediate repeats.
        val eventAbsolutelyNecessary = eventNotDuplicate || eventName == "add_to_cart" ||
                eventName == "screen_view" || eventName == "click_category" ||
                eventName == "set_user_params" || eventName == "view_promotion"

        // track purchase only if enough time passed from last purchase event
        val timePassedFromLastPurchaseEnough =
            (SystemClock.elapsedRealtime() - lastPurchaseTimeMs) > 30000L

        // A purchase is dropped when under 30000 ms have passed since the last logged purchase,
        // even if it passed the repeat check; dropped events return before the state updates at
        // the end of track.
        if (!eventAbsolutelyNecessary ||
            (eventName == "purchase" && !timePassedFromLastPurchaseEnough)
        ) return

        // Null when the event has no parameters, and Firebase then gets the name alone.
        val params = event.parameters?.let { BundleConverter.toBundle(it) }

        // Every event that passes the filter reaches Firebase; the two when blocks below add the
        // other providers only for the subtypes they list.
        firebaseAnalytics.logEvent(eventName, params)

        // Facebook-side logger shared by the branches of the first when.
        val events = facebookEventLogger.sdk
        when (event) {
            is AnalyticsEvent.AddToCartEvent -> {
                val totalAmount = event.price
                // user_params carries the cached map as JSON, and the currency is fixed to PLN
                // under both "currency" and "fb_currency".
                val param = bundleOf(
                    "fb_content" to Gson().toJson(event.items),
                    "fb_content_type" to "product",
                    "item_id" to event.ean,
                    "quantity" to event.quantity,
                    "value" to event.value,
                    "price" to totalAmount,
                    "item_name" to event.title,
                    "currency" to "PLN",
                    "screen_name" to event.screenName,
                    "added_from" to event.addedFrom,
                    "item_list_name" to event.viewItemList,
                    "fb_currency" to "PLN",
                    "item_category_id" to event.itemCategoryId,
                    "item_category_id2" to event.itemCategoryId2,
                    "user_params" to Gson().toJson(userParams)
                )
                events.logEvent(
                    "fb_mobile_add_to_cart",
                    totalAmount.toString().toDouble(),
                    param
                )
            }

            is AnalyticsEvent.PurchaseEvent -> {
                // Building from the string form keeps the decimal digits as printed instead of
                // converting a binary floating value.
                val bigDecimal =
                    BigDecimal(event.value.toString())
                // ISO 4217 code; every purchase sent through this branch uses this one currency.
                val currency = Currency.getInstance("PLN")
                val param = bundleOf(
                    "fb_content" to Gson().toJson(event.items),
                    "fb_content_type" to "product",
                    "fb_currency" to "PLN",
                    "coupon" to event.coupon,
                    "transaction_id" to event.transactionId,
                    "user_params" to Gson().toJson(userParams)
                )
                val impl = events
                // purchase logging is skipped for a failed logger and its errors are handed over
                if (!CrashShieldTracker.isObjectCrashing(impl)) {
                    try {
                        // Only a warning: the purchase below is still logged when the SDK also
                        // logs in-app purchases on its own.
                        if (AutomaticAnalyticsLogger.isImplicitPurchaseLoggingEnabled()) {
                            Log.w(
                                "com.facebook.appevents.AppEventsLoggerImpl", // the SDK logger's own log tag
                                "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                            )
                        }
                        impl.logPurchase(bigDecimal, currency, param)
                    } catch (e: Throwable) {
                        // Any Throwable, errors included, goes to the crash shield together with
                        // the logger instead of leaving track.
                        CrashShieldTracker.handleThrowable(e, impl)
                    }
                }
            }

            is AnalyticsEvent.ViewItemEvent -> {
                val bundle = bundleOf(
                    "fb_content_id" to Gson().toJson(event.ean),
                    "fb_content_type" to "product",
                    "user_params" to Gson().toJson(userParams)
                )
                events.logEvent(
                    "fb_mobile_content_view",
                    bundle
                )
            }

            is AnalyticsEvent.ScreenViewEvent -> {
                val bundle = bundleOf(
                    "screen_name" to event.screenName,
                    "screen_class" to event.screenClass,
                    "user_params" to Gson().toJson(userParams)
                )
                events.logEvent("screen_view", bundle)
            }

            else -> {}
        }

        // Independent of the first when: AddToCartEvent, PurchaseEvent, ViewItemEvent and
        // ScreenViewEvent match in both and reach both providers.
        when (event) {
            is AnalyticsEvent.UserOutOfZoneEvent -> {
                // Unlike login and logout, which pass null values, this sends an empty map.
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "user_out_of_zone",
                    HashMap()
                )
            }

            is AnalyticsEvent.LoginEvent -> appFlyerLogger.appsFlyerLib.logEvent(
                appFlyerLogger.context,
                "login",
                null
            )

            is AnalyticsEvent.LogoutEvent -> appFlyerLogger.appsFlyerLib.logEvent(
                appFlyerLogger.context,
                "logout",
                null
            )

            is AnalyticsEvent.AddToCartEvent -> {
                // "price" is taken from event.price here, as the Facebook event's is taken from
                // event.price.
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "add_to_cart",
                    hashMapOf<String, Any?>(
                        "item_id" to event.ean,
                        "quantity" to event.quantity,
                        "value" to event.value,
                        "price" to event.price,
                        "item_name" to event.title,
                        "screen_name" to event.screenName,
                        "added_from" to event.addedFrom,
                        "item_list_name" to event.viewItemList,
                        "currency" to "PLN",
                        "item_category_id" to event.itemCategoryId,
                        "item_category_id2" to event.itemCategoryId2,
                        "items" to Gson().toJson(event.items)
                    )
                )
            }

            is AnalyticsEvent.RemoveFromCartEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "remove_from_cart",
                    HashMap<String?, Any?>().apply {
                        put("ean_id", event.ean)
                        put("quantity", event.quantity)
                        put("value", event.value)
                        put("screen_name", event.screenName)
                        put("currency", "PLN")
                    }
                )
            }

            is AnalyticsEvent.SignUpEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "sign_up",
                    HashMap<String?, Any?>()
                )
            }

            is AnalyticsEvent.PurchaseEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "purchase",
                    HashMap<String?, Any?>().apply {
                        put("order_value", event.value)
                        put("af_order_id", event.transactionId)
                        put("discount", event.discount)
                        put("coupon", event.coupon)
                        // The currency comes from the event's generic parameters and is null when
                        // absent, unlike the fixed "PLN" in the other AppsFlyer events.
                        put("currency", event.parameters?.get("currency"))
                        put("items", Gson().toJson(event.items))
                    })
            }

            is AnalyticsEvent.ViewItemEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "view_item",
                    HashMap<String?, Any?>().apply {
                        put("ean_id", event.ean)
                        put("name", event.name)
                        // The category id is sent as its string form.
                        put("category_id", event.itemCategoryId.toString())
                    }
                )
            }

            is AnalyticsEvent.CurrentSynetorEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "current_synetor",
                    HashMap<String?, Any?>().apply {
                        put("synetor_id", event.syneTorId)
                        put("synetor_name", event.syneTorName)
                    }
                )
            }

            is AnalyticsEvent.ClickCategoryEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "click_category",
                    HashMap<String?, Any?>().apply {
                        put("category_name", event.remoteName)
                    })
            }

            is AnalyticsEvent.ViewCartEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "view_cart",
                    HashMap<String?, Any?>().apply {
                        // Basket value, the fixed currency and the basket items as a JSON string.
                        put("basket_value", event.value)
                        get("currency")
                        put("currency", "PLN")
                        put("basket_items", Gson().toJson(event.basketItems))
                    })
            }

            is AnalyticsEvent.SearchEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "search",
                    HashMap<String?, Any?>().apply {
                        put("af_search_string", event.query)
                    })
            }

            is AnalyticsEvent.ScreenViewEvent -> {
                appFlyerLogger.appsFlyerLib.logEvent(
                    appFlyerLogger.context,
                    "screen_view",
                    HashMap<String?, Any?>().apply {
                        put("screen_name", event.screenName)
                        put("screen_class", event.screenClass)
                    })
            }

            else -> {}
        }

        // State changes only here, after all providers were called, so both time windows count
        // from the last logged event rather than the last received one.
        lastEventName = eventName
        lastEventTimeMs = SystemClock.elapsedRealtime()
        if (eventName == "purchase") {
            // Only a logged purchase restarts the 30000 ms gate.
            lastPurchaseTimeMs = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Loads the stored user params and passes them to Firebase the first time. When the
     * event carries a changed "key"/"value" pair, it is sent to Firebase, stored, and the
     * user params are loaded again.
     *
     * @param event - event from which the user parameters could be taken, if available
     */
    private suspend fun updateUserParams(event: AnalyticsEvent) {
        // Any other event leaves the cache and Firebase untouched.
        if (event.eventName != "set_user_params") return // try to update params only on user params event
        // Reloaded on every "set_user_params" event, so the cache reflects the store at this
        // point.
        userParams = userParamsDataStore.getUserParams() as Map<String, String> // load stored user params
        if (!userParamsSent) {
            // "user_id" becomes the Firebase user id and every other non-empty key a user
            // property; empty keys are skipped.
            userParams.entries.forEach {
                if (it.key.isNotEmpty() && it.key == "user_id") { // setting user id only
                    firebaseAnalytics.setUserId(it.value)
                } else if (it.key.isNotEmpty()) {
                    firebaseAnalytics.setUserProperty(it.key, it.value)
                } // setting other params only
                // Set inside the loop, so an empty stored map leaves the flag false.
                userParamsSent = true
            } // send stored user params once
        }
        // A missing key or value becomes ""; an empty key matches neither branch below and only
        // leads to the reload.
        val key = event.parameters?.get("key")?.toString() ?: "" // get key from event data
        val value = event.parameters?.get("value")?.toString() ?: "" // get value from event data
        // Example: with cache {"tier":"gold"}, an event with key "tier" and value "gold" returns
        // here, while value "silver" sets the property, stores it and reloads.
        if (userParams[key] == value) return // if values are the same - do nothing
        if (key.isNotEmpty() && key == "user_id") {
            firebaseAnalytics.setUserId(value)
            // store user id in store
            userParamsDataStore.setValue("user_id", value)
        } else if (key.isNotEmpty()) {
            firebaseAnalytics.setUserProperty(key, value)
            // store param in store
            userParamsDataStore.setValue(key, value)
        }
        // Reload so the cache holds what the store now contains, including the write above.
        userParams = userParamsDataStore.getUserParams() as Map<String, String> // load fresh user params with change
    }

}
