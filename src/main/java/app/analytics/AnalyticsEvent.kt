/*
 * Defines a sealed hierarchy of analytics events, each holding an event name and an optional
 * parameter map for a tracking backend. Some subclasses forward whatever name and map the caller
 * supplies. Others have a fixed name and are exposed as one shared instance with null parameters.
 * Typed events flatten basket, product, purchase or promotion data into string-keyed maps, either
 * through ItemParams.toParams or through per-item maps built inline, and many of them add a
 * hard-coded "PLN" currency entry. Every map is built once, in the superclass constructor call,
 * and its item lists are new lists, so later changes to a caller's list do not reach the
 * parameters.
 */
package app.analytics

import app.analytics3.ItemInBasket
import app.analytics3.ProductInQueue
import app.processing2.ProductDetail
import app.processing2.ProductDisplayableItem
import app.purchase.PurchaseItem
import tracking.ItemParams

/**
 * Because the class is sealed, all subclasses live in this file and a when over AnalyticsEvent can
 * be exhaustive. The parameters map is nullable, and the shared instances pass null rather than an
 * empty map, so readers of parameters must handle both.
 */
sealed class AnalyticsEvent(val eventName: String, val parameters: Map<String, Any?>?) {

    /**
     * The constructor is public and accepts any name, but the companion instance is the one built
     * with the fixed name and no parameters.
     */
    class AddAddressEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = AddAddressEvent(EVENT_NAME, null)
            /**
             * This must stay const. A const is inlined at compile time, so instance above gets the
             * name even though EVENT_NAME is declared after it. A plain val would not yet be
             * initialized when instance is built.
             */
            private const val EVENT_NAME = "add_address"
        }
    }

    // Name and parameters are supplied by the caller.
    class PlainEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * Only items is kept as a property. The payment method and total exist only inside parameters,
     * where the payment method goes out as payment_type. With two basket items, "items" is a
     * two-element list holding whatever toParams returns for each item.
     */
    class AddPaymentInfoEvent(paymentMethod: String, basketTotal: Float, val items: List<ItemInBasket>) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "payment_type" to paymentMethod,
                "basket_total" to basketTotal,
                "currency" to "PLN",
                "items" to items.map(ItemParams::toParams)
            )
        ) {
        companion object {
            /**
             * Private, so outside code can only read the name through eventName on an instance.
             */
            private const val EVENT_NAME = "add_payment_info"
        }
    }

    /**
     * The address is sent as a single string under "address", next to the same basket_total,
     * currency and items entries as AddPaymentInfoEvent.
     */
    class AddShippingInfoEvent(address: String, basketTotal: Float, val items: List<ItemInBasket>) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "address" to address,
                "basket_total" to basketTotal,
                "currency" to "PLN",
                "items" to items.map(ItemParams::toParams)
            )
        ) {
        companion object {
            private const val EVENT_NAME = "add_shipping_info"
        }
    }

    /**
     * The top-level keys describe the one product being added, and items describes the queued
     * products. value is taken as given and is not computed from quantity and price, so quantity 3
     * with price 2.5 does not by itself yield 7.5.
     */
    class AddToCartEvent(
        val ean: String, val quantity: Int, val value: Float, val price: Float, val title: String,
        val screenName: String, val addedFrom: String, val viewItemList: String, val itemCategoryId: Long,
        val itemCategoryId2: Long,
        val items: List<ProductInQueue>,
    ) : AnalyticsEvent(
        EVENT_NAME,
        mapOf(
            "item_id" to ean,
            "quantity" to quantity,
            "value" to value,
            "price" to price,
            "item_name" to title,
            "currency" to "PLN",
            "screen_name" to screenName,
            "added_from" to addedFrom,
            "item_list_name" to viewItemList,
            "item_category_id" to itemCategoryId,
            "item_category_id2" to itemCategoryId2,
            "items" to items.map {
                /**
                 * Each queued item reuses the event-level viewItemList as item_list_name.
                 * screen_name and added_from come from the item's own screenName and addedFrom,
                 * read through their name property.
                 */
                mapOf(
                    "item_id" to it.ean,
                    "item_name" to it.title,
                    "price" to it.price,
                    "quantity" to it.quantity,
                    "screen_name" to it.screenName.name,
                    "added_from" to it.addedFrom.name,
                    "item_list_name" to viewItemList,
                    "item_category_id" to it.parentCategoryId,
                    "item_category_id2" to it.subCategoryId
                )
            }
        )
    ) {
        companion object {
            private const val EVENT_NAME = "add_to_cart"
        }
    }

    // Name and parameters are supplied by the caller.
    class ExternalEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * A fixed-name event with the same shared-instance pattern: one instance with null parameters,
     * and a name that must stay const for the forward reference.
     */
    class AppCloseEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = AppCloseEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "app_close"
        }
    }

    // Name and parameters are supplied by the caller.
    class PassThroughEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * value goes out under basket_value, not value. basketItems stays readable as a property after
     * construction.
     */
    class ViewCartEvent(val value: Float, val basketItems: List<ItemInBasket>) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "currency" to "PLN",
                "basket_value" to value,
                "items" to basketItems.map(ItemParams::toParams)
            )
        ) {

        companion object {
            private const val EVENT_NAME = "view_cart"
        }
    }

    /**
     * coupon and locationId apply to the whole checkout. coupon has no top-level key and is copied
     * into every item map instead, so three items carry the same coupon string three times.
     */
    class BeginCheckoutEvent(value: Float, val basketItems: List<ItemInBasket>, coupon: String, locationId: String) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "currency" to "PLN",
                "value" to value,
                "location_id" to locationId,
                "items" to basketItems.map {
                    /**
                     * Items are mapped inline here rather than through ItemParams.toParams. Only
                     * id, name, price, quantity and the shared coupon are sent.
                     */
                    mapOf(
                        "item_id" to it.ean,
                        "item_name" to it.title,
                        "price" to it.price,
                        "quantity" to it.quantity,
                        "coupon" to coupon
                    )
                }
            )
        ) {
        companion object {
            private const val EVENT_NAME = "begin_checkout"
        }
    }

    // Name and parameters are supplied by the caller.
    class CustomEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * A fixed-name event with no parameters; callers send the shared instance.
     */
    class CartTooHeavyEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = CartTooHeavyEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "cart_is_too_heavy"
        }
    }

    /**
     * Same parameter shape as ViewCartEvent (currency, basket_value, items) under a different
     * event name.
     */
    class ClickBasketScreenEvent(basketValue: Float, val basketItems: List<ItemInBasket>) :
        AnalyticsEvent(
            EVENT_NAME, mapOf(
                "currency" to "PLN",
                "basket_value" to basketValue,
                "items" to basketItems.map(ItemParams::toParams)
            )
        ) {
        companion object {
            private const val EVENT_NAME = "click_basket_screen"
        }
    }

    /**
     * remoteName is sent under category_name and is also kept as a property.
     */
    class ClickCategoryEvent(val remoteName: String) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf("category_name" to remoteName)
        ) {
        companion object {
            private const val EVENT_NAME = "click_category"
        }
    }

    /**
     * Carries basket_value and items like ClickBasketScreenEvent, but this map has no currency
     * entry.
     */
    class ClickCheckoutScreenEvent(basketValue: Float, val basketItems: List<ItemInBasket>) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "basket_value" to basketValue,
                "items" to basketItems.map(ItemParams::toParams)
            )
        ) {
        companion object {
            private const val EVENT_NAME = "click_checkout_screen"
        }
    }

    /**
     * A fixed-name event sent through its shared instance with null parameters.
     */
    class ClickContinueAsGuestEvent(eventName: String, parameters: Map<String, Any?>?) :
        AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = ClickContinueAsGuestEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "click_continue_as_guest"
        }
    }

    // Name and parameters are supplied by the caller.
    class ForwardedEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    // Name and parameters are supplied by the caller.
    class FreeFormEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * A shared fixed-name instance. Its name comes from the const below, inlined into the instance
     * initializer.
     */
    class ClickGazetkaEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = ClickGazetkaEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "click_gazetka"
        }
    }

    /**
     * A shared fixed-name instance with no parameters.
     */
    class ClickNoOneLastCravingEvent(eventName: String, parameters: Map<String, Any?>?) :
        AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = ClickNoOneLastCravingEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "click_no_one_last_craving"
        }
    }

    /**
     * The sent name, click_order_valtalia, differs from the class name. Matching backend data to
     * this event has to use the string, not the class name.
     */
    class ClickOrderEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = ClickOrderEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "click_order_valtalia"
        }
    }

    // Name and parameters are supplied by the caller.
    class RawEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    // Name and parameters are supplied by the caller.
    class AdHocEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    // Name and parameters are supplied by the caller.
    class GenericEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * The id and the name are sent side by side, so both should describe the same synetor.
     */
    class CurrentSynetorEvent(val syneTorId: String, val syneTorName: String) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf("synetor_id" to syneTorId, "synetor_name" to syneTorName)
        ) {
        /**
         * The synetor id and name are kept as properties and are also sent as the only two
         * parameters.
         */
        companion object {
            private const val EVENT_NAME = "current_synetor"
        }
    }

    /**
     * A shared fixed-name instance with null parameters.
     */
    class DeleteAccountEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = DeleteAccountEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "delete_account"
        }
    }

    /**
     * A shared fixed-name instance; login carries no parameters here.
     */
    class LoginEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = LoginEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "login"
        }
    }

    /**
     * A shared fixed-name instance; logout carries no parameters.
     */
    class LogoutEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = LogoutEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "logout"
        }
    }

    // Name and parameters are supplied by the caller.
    class NamedEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * A shared fixed-name instance with null parameters.
     */
    class OrderInAdvanceEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = OrderInAdvanceEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "order_in_advance"
        }
    }

    // Name and parameters are supplied by the caller.
    class DynamicEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters)

    /**
     * The mapping keeps one entry per purchase item, so position i in the "items" parameter
     * matches items[i]. Three items where one lacks an EAN give three entries, one of them empty.
     */
    class PurchaseEvent(val value: Float, val transactionId: String, val coupon: String, val discount: Float, items: ArrayList<PurchaseItem>) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "value" to value,
                "transaction_id" to transactionId,
                "coupon" to coupon,
                "discount" to discount,
                "currency" to "PLN",
                "items" to items.map {
                    // Items without an EAN or headline are reported as empty maps.
                    if (it.ean != null && it.headline != null) {
                        // Inside this branch, ean and headline are known to be non-null. The
                        // remaining fields are passed through unchanged.
                        mapOf(
                            "item_id" to it.ean,
                            "item_name" to it.headline,
                            "price" to it.price,
                            "quantity" to it.quantity,
                            "screen_name" to it.screenName,
                            "added_from" to it.addedFrom,
                            "item_list_name" to it.viewItemList,
                            "item_category_id" to it.parentCategoryId,
                            "item_category_id2" to it.subCategoryId
                        )
                    } else {
                        // The explicit type arguments let both branches of the if/else unify to
                        // Map<String, Any?>.
                        emptyMap<String, Any?>()
                    }
                }
            )
        ) {

        // The constructor parameter is not a property, so this line stores it, exposed with the
        // read-only List type. It is the same ArrayList object, so later caller changes show here
        // but not in parameters, which was built at construction.
        val items: List<PurchaseItem> = items

        // Mirrors the "PLN" currency written into parameters; the two must be changed together.
        val currency: String = "PLN"

        companion object {
            private const val EVENT_NAME = "purchase"
        }
    }

    /**
     * price and title are not stored as properties. ean, quantity, value and screenName remain
     * readable after construction.
     */
    class RemoveFromCartEvent(val ean: String, val quantity: Int, val value: Float, price: Float, title: String, val screenName: String) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "item_id" to ean,
                "quantity" to quantity,
                "value" to value,
                "price" to price,
                "currency" to "PLN",
                "screen_name" to screenName
            )
        ) {
        companion object {
            private const val EVENT_NAME = "remove_from_cart"
        }
    }

    /**
     * Both values are kept as properties and sent unchanged under screen_name and screen_class.
     */
    class ScreenViewEvent(val screenName: String, val screenClass: String) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf("screen_name" to screenName, "screen_class" to screenClass)
        ) {
        companion object {
            private const val EVENT_NAME = "screen_view"
        }
    }

    /**
     * The query is kept as a property and sent under search_query.
     */
    class SearchEvent(val query: String) :
        AnalyticsEvent(EVENT_NAME, mapOf("search_query" to query)) {
        companion object {
            private const val EVENT_NAME = "search"
        }
    }

    /**
     * Uses the same keys as ViewPromotionEvent. promotionId is the only numeric value and stays a
     * Long in the map, while productId goes out as item_id. None of the arguments are kept as
     * properties.
     */
    class SelectPromotionEvent(
        promotionName: String,
        promotionId: Long,
        creativeSlot: String,
        productId: String,
        buyModel: String,
        external: String,
        promoType: String,
        brand: String,
        startDate: String,
        endDate: String,
        slider: String,
        sliderPos: String,
    ) : AnalyticsEvent(
        EVENT_NAME,
        mapOf(
            "promotion_name" to promotionName,
            "promotion_id" to promotionId, "creative_slot" to creativeSlot,
            "item_id" to productId,
            "banner_buymodel" to buyModel,
            "banner_external" to external, "banner_promotype" to promoType, "banner_brand" to brand,
            "banner_startdate" to startDate, "banner_enddate" to endDate, "banner_slider" to slider,
            "banner_sliderpos" to sliderPos
        )
    ) {
        companion object {
            private const val EVENT_NAME = "select_promotion"
        }
    }

    /**
     * The pair is sent as an ordinary event with two fixed keys, not as an entry named by key. key
     * "plan" with value "pro" gives {key=plan, value=pro}.
     */
    class SetUserParamsEvent(key: String, value: String) :
        AnalyticsEvent(EVENT_NAME, mapOf("key" to key, "value" to value)) {
        companion object {
            private const val EVENT_NAME = "set_user_params"
        }
    }

    /**
     * shareType goes out under the key "method".
     */
    class ShareEvent(shareType: String) :
        AnalyticsEvent(EVENT_NAME, mapOf("method" to shareType)) {
        companion object {
            private const val EVENT_NAME = "share"
        }
    }

    /**
     * A shared fixed-name instance with null parameters.
     */
    class SignUpEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = SignUpEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "sign_up"
        }
    }

    /**
     * A shared fixed-name instance with null parameters.
     */
    class TermsAcceptedEvent(eventName: String, parameters: Map<String, Any?>?) : AnalyticsEvent(eventName, parameters) {
        companion object {
            @JvmField
            val instance = TermsAcceptedEvent(EVENT_NAME, null)
            private const val EVENT_NAME = "terms_accepted"
        }
    }

    /**
     * Both coordinates are Strings, given longitude first, so swapped arguments compile without
     * error. Neither value is kept as a property.
     */
    class UserOutOfZoneEvent(longitude: String, latitude: String) :
        AnalyticsEvent(EVENT_NAME, mapOf("longitude" to longitude, "latitude" to latitude)) {

        companion object {
            private const val EVENT_NAME = "user_out_of_zone"
        }
    }

    /**
     * Null category ids are sent as 0L. itemCategoryId null with itemCategoryId2 12 gives
     * item_category_id 0 and item_category_id2 12. Only itemCategoryId is kept as a property,
     * still nullable.
     */
    class ViewItemEvent(
        val ean: String,
        val name: String,
        val itemCategoryId: Long?,
        itemCategoryId2: Long?,
        val items: List<ProductDetail>
    ) : AnalyticsEvent(
        EVENT_NAME,
        mapOf(
            "item_id" to ean,
            "item_name" to name,
            "item_category_id" to (itemCategoryId ?: 0L),
            "item_category_id2" to (itemCategoryId2 ?: 0L),
            "currency" to "PLN",
            "items" to items.map {
                /**
                 * Every item entry repeats the event-level category ids rather than reading them
                 * from the item. The item's ean and title are converted with toString().
                 */
                mapOf(
                    "item_id" to it.ean.toString(),
                    "item_name" to it.title.toString(),
                    "item_category_id" to (itemCategoryId ?: 0L),
                    "item_category_id2" to (itemCategoryId2 ?: 0L)
                )
            }
        )
    ) {
        companion object {
            private const val EVENT_NAME = "view_item"
        }
    }

    /**
     * itemCategoryId and name appear only in parameters. productList is kept as a property.
     */
    class ViewItemListEvent(itemCategoryId: Long, name: String, val productList: List<ProductDisplayableItem>) :
        AnalyticsEvent(
            EVENT_NAME,
            mapOf(
                "item_category_id" to itemCategoryId,
                "item_list_name" to name,
                "items" to productList.map {
                    /**
                     * categoryName is converted with toString(), while parentCategoryName and the
                     * other fields are passed through as they are.
                     */
                    mapOf(
                        "item_id" to it.ean,
                        "item_name" to it.title,
                        "item_category" to it.parentCategoryName,
                        "item_category2" to it.categoryName.toString(),
                        "item_category_id" to it.parentCategoryId,
                        "item_category_id2" to it.categoryId,
                        "price" to it.price,
                        "quantity" to it.quantity
                    )
                }
            )
        ) {
        companion object {
            private const val EVENT_NAME = "view_item_list"
        }
    }

    /**
     * Builds exactly the same map as SelectPromotionEvent from the same twelve arguments; only the
     * event name differs.
     */
    class ViewPromotionEvent(
        promotionName: String,
        promotionId: Long,
        creativeSlot: String,
        productId: String,
        buyModel: String,
        external: String,
        promoType: String,
        brand: String,
        startDate: String,
        endDate: String,
        slider: String,
        sliderPos: String
    ) : AnalyticsEvent(
        EVENT_NAME,
        mapOf(
            "promotion_name" to promotionName,
            "promotion_id" to promotionId,
            "creative_slot" to creativeSlot,
            "item_id" to productId,
            "banner_buymodel" to buyModel,
            "banner_external" to external,
            "banner_promotype" to promoType,
            "banner_brand" to brand,
            "banner_startdate" to startDate,
            "banner_enddate" to endDate,
            "banner_slider" to slider,
            "banner_sliderpos" to sliderPos
        )
    ) {
        /**
         * The view_promotion name is the only thing that separates this map from a
         * select_promotion one.
         */
        companion object {
            private const val EVENT_NAME = "view_promotion"
        }
    }
}
