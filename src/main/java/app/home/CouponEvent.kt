/*
 * Defines the closed set of events the coupon screen reacts to, covering basket changes, product
 * navigation, dialogs, bottom sheets and promo codes. Singleton objects carry no data, while the
 * classes carry the product or coupon fields needed to act on them. Because the class is sealed, a
 * when over CouponEvent can be checked for exhaustiveness.
 */
package app.home

import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ItemInBasketDisplayable
import app.analytics3.Outcome
import app.analytics3.ProductListSource

sealed class CouponEvent {
    /**
     * The coupon code defaults to a fixed string, so ActivateWelcomeCoupon() with no argument uses
     * it; as a data class, two instances with the same code are equal.
     */
    data class ActivateWelcomeCoupon(val coupon: String = "WITAJWSKLEPIE") : CouponEvent()

    /**
     * Plain classes like this use identity equality, so two ProductAdded events with the same ean,
     * title and price are not equal.
     */
    class ProductAdded(val ean: String, val title: String, val price: Float) : CouponEvent()

    class AddProductWithQuantity(
        val ean: String,
        val price: Float,
        val title: String,
        val quantity: Int
    ) : CouponEvent()

    class AddProductToBasket(
        val ean: String,
        val price: Float,
        val title: String,
        val screenName: AnalyticsScreenEvent,
        val addedFrom: ProductListSource,
        val sourceInfo: Outcome
    ) : CouponEvent()

    class ShowProductDetails(
        val ean: String,
        val price: Float,
        val title: String,
        val screenName: AnalyticsScreenEvent,
        val addedFrom: ProductListSource
    ) : CouponEvent()

    class OnProductRemoved(val product: ItemInBasketDisplayable) : CouponEvent()

    class ProductAddedFromSource(
        val ean: String,
        val price: Float,
        val title: String,
        val sourceInfo: Outcome
    ) : CouponEvent()

    /**
     * Unlike AddProductToBasket and ShowProductDetails, addedFrom is not a parameter here but is
     * always set to the basket source instance.
     */
    class AddProductDefaultSource(val ean: String, val price: Float, val title: String) : CouponEvent() {
        val addedFrom: ProductListSource = ProductListSource.BasketSource.instance
    }

    class OnProductClicked(val product: ItemInBasketDisplayable) : CouponEvent()

    class OnSourceSelected(val source: Action) : CouponEvent()

    object OnPromoInfoClicked : CouponEvent()

    object OnRetryClicked : CouponEvent()

    object OnBackClicked : CouponEvent()

    object OnCloseClicked : CouponEvent()

    object OnSubmitClicked : CouponEvent()

    object OnTermsClicked : CouponEvent()

    object OnInfoDialogDismissed : CouponEvent()

    object OnShowCouponList : CouponEvent()

    /**
     * The data class gives value equality, so events carrying the same option compare equal.
     */
    data class OnPicodiOptionSelected(val option: PicodiOption) : CouponEvent()

    object DismissDialog : CouponEvent()

    /** Sent when the clear-basket dialog is dismissed without a choice. */
    object Unit : CouponEvent()

    data class OnAddPromoCode(val promoCode: String) : CouponEvent()

    data class OnAttachCouponFromBasket(val couponId: Long) : CouponEvent()

    data class OnDetachCouponFromBasket(val couponId: Long) : CouponEvent()

    object OnAddMoreProductsClicked : CouponEvent()

    /**
     * missingAmount is a Double, whereas product prices in the other events are Float values.
     */
    data class ShowAddMoreProductsDialog(
        val dialogType: DeliveryFeeType,
        val missingAmount: Double
    ) : CouponEvent()

    object OnAddMoreProductsDismissed : CouponEvent()

    data class OnBottomSheetPromoCodeChange(val promoCodeText: String) : CouponEvent()

    /**
     * The content field holds the VerificationStep to be shown in the bottom sheet.
     */
    data class ShowBottomSheet(val content: VerificationStep) : CouponEvent()

    object OnCouponsLoaded: CouponEvent()

    object OnCloseBottomSheet: CouponEvent()

    object OnPromoCodeDismissed : CouponEvent()

    object ClearCoupon : CouponEvent()

}
