/*
 * Holds the whole basket screen UI state as one immutable value: the basket, loading and progress
 * flags, dialog-open flags, coupon input and list, progress-bar steps and product suggestions.
 * Callers change it by calling copy() and assigning the result back, as BasketStepsUpdater does
 * for steps, so each change produces a new instance.
 */
package app.home

import app.actions.CloseAction
import app.actions.UiAction
import app.analytics3.Basket
import app.analytics3.ItemInBasketDisplayable
import app.basket5.BasketProgressBarStep
import app.coupon.Coupon
import openinghours.OpeningState
import app.processing2.ProductDisplayableItem

/**
 * The defaults describe the state before anything has loaded: isLoading is true, basket is null,
 * the lists are empty and ageVerificationState is CloseAction.instance. copy() is shallow, so a
 * state and its copies share the same mutable steps and cravings lists. Replacing those lists,
 * rather than editing them in place, leaves older instances unchanged.
 */
data class BasketState(
    val basket: Basket? = null,
    val isLoading: Boolean = true,
    val isProgress: Boolean = false,
    val basketValueDiscount: String = "",
    val deliveryFeeDiscount: String = "",
    val openClearBasketDialog: Boolean = false,
    val openRemoveFreebieDialog: Boolean = false,
    val openAddressNotProvidedDialog: Boolean = false,
    val isClearingBasket: Boolean = false,
    val productDisplayables: List<ItemInBasketDisplayable> = emptyList(),
    val animateItemPlacement: Boolean = false,
    val giftReceived: Boolean = false,
    val freebieToRemove: ItemInBasketDisplayable? = null,
    val freebieRemovalWarningShown: Boolean = false,
    val steps: MutableList<BasketProgressBarStep> = ArrayList(),
    val isOrderButtonAvailable: Boolean = true,
    val ageVerificationState: UiAction = CloseAction.instance,
    val showRemoveAlcoholProductsConfirmationDialog: Boolean = false,
    val isClearingAlcoholProducts: Boolean = false,
    val cravings: MutableList<ProductDisplayableItem>? = null,
    val cravingsAdded: Int = 0,
    val cravingsShown: Boolean = false,
    val bottomSheetContent: VerificationStep = VerificationStep.CancelledStep,
    val isUserLoggedIn: Boolean = false,
    val toLogin: Boolean = true,
    val recommendedProducts: List<ProductDisplayableItem> = emptyList(),
    val syneTorAvailability: OpeningState = OpeningState.Unknown(),
    val isActiveOrder: Boolean = false,
    val picodiSelectedOption: PicodiOption = PicodiOption.NONE,
    val chipTime: Int? = null,
    val couponToAttach: String = "",
    val coupons: List<Coupon> = emptyList(),
    val wasSaveClicked: Boolean = false,
    val errorMessage: String = "",
    val isToastDisplay: Boolean = false,
    val isCouponLoading: Boolean = false,
    val isCouponListExpanded: Boolean = false,
    val openAddMoreProductsForDeliveryFeeDialog: Boolean = false,
    val openAddMoreProductsForFreeDeliveryDialog: Boolean = false,
    val openAddMoreProductsForCouponDialog: Boolean = false,
    val missingValueToAddMoreProducts: Double = 0.0,
    val lastBasketValueWhenAddMoreProductsDialogWasShown: Float = 0.0f,
    val promoCodeError: Boolean = false,
)
