/*
 * Defines the closed set of events a store dialog screen can receive. Cases without parameters are
 * singleton data objects, and cases with payloads are plain classes carrying product, type or
 * source data. A `when` over DialogEvent can be exhaustive without an else branch, because all of
 * its subclasses are nested here.
 */
package app.checkout2

import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource

sealed class DialogEvent {

    /**
     * Each data object is a single instance, so it matches by `==` or `is`, and its toString
     * returns just the case name.
     */
    data object SendClickGazetkaEvent : DialogEvent() {
        override fun toString(): String {
            return "SendClickGazetkaEvent"
        }
    }

    /**
     * This is not a data class, so equality is by identity: two TypeUpdated with the same type are
     * unequal, and toString is the default one.
     */
    class TypeUpdated(
        val type: String,
    ) : DialogEvent()

    data object OnFreeCouponAccepted : DialogEvent() {
        override fun toString(): String {
            return "OnFreeCouponAccepted"
        }
    }

    data object OnFreeCouponDeclined : DialogEvent() {
        override fun toString(): String {
            return "OnFreeCouponDeclined"
        }
    }

    data object OnNotificationPermissionHandled : DialogEvent() {
        override fun toString(): String {
            return "OnNotificationPermissionHandled"
        }
    }

    data object CloseRecommendationsTinderNewContentTutorialDialog : DialogEvent() {
        override fun toString(): String {
            return "CloseRecommendationsTinderNewContentTutorialDialog"
        }
    }

    data object CloseDealsNewContentTutorialDialog : DialogEvent() {
        override fun toString(): String {
            return "CloseDealsNewContentTutorialDialog"
        }
    }

    class ProductClicked(
        val ean: String,
        val price: Float,
        val title: String,
        source: AnalyticsScreenEvent,
    ) : DialogEvent()

    data object ShowHelpDialog : DialogEvent() {
        override fun toString(): String {
            return "ShowHelpDialog"
        }
    }

    data object HideHelpDialog : DialogEvent() {
        override fun toString(): String {
            return "HideHelpDialog"
        }
    }

    data object LogScreenMainStore : DialogEvent() {
        override fun toString(): String {
            return "LogScreenMainStore"
        }
    }

    class AddToBasketEvent(
        val ean: String,
        val price: Float,
        val title: String,
        val source: AnalyticsScreenEvent,
        val addedFrom: ProductListSource,
        val itemListName: String,
    ) : DialogEvent()

    /**
     * It has the same shape as TypeUpdated but is a separate case, so handlers can tell a
     * selection from an update.
     */
    class TypeSelected(val type: String) : DialogEvent()

    class SourceChanged(val source: Action) : DialogEvent()

    data object DismissAddressNotProvidedDialog : DialogEvent() {
        override fun toString(): String {
            return "DismissAddressNotProvidedDialog"
        }
    }
}
