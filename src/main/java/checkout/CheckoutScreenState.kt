/*
 * Holds everything the checkout screen shows as one immutable value: delivery slots and a chosen
 * day, payment and order status, addresses and location, basket contents, tips, invoice details,
 * and flags for dialogs, progress and errors. It has no behaviour, so a new state comes only from
 * building or copying an instance.
 */
package checkout

import com.google.android.gms.maps.model.LatLng
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import org.joda.time.LocalDate
import openinghours.OpeningState
import order.CancelOrderStatus
import order.OrderStatus2
import app.analytics3.Basket
import app.analytics3.ItemInBasketDisplayable
import app.model.TipItem
import app.payment4.OrderStatus
import app.payment4.PaymentSource
import delivery.address.Address2
import invoice.AddressInfo
import schedule2.ScheduleSlot

/**
 * Every property is a read-only val, and only isErrorVisible has a default (false), so every other
 * value must be passed when an instance is built. copy(field = ...) changes the named fields and
 * keeps the rest, and the generated equals compares all fields.
 */
data class CheckoutScreenState(
    val showInvoiceOptionOnCheckout: Boolean,
    val googlePayService: GooglePayService?,
    val slots: List<ScheduleSlot>,
    val slotSelectedDay: LocalDate,
    val slotOfSelectedDay: List<ScheduleSlot>,
    val selectedSlot: ScheduleSlot?,
    val paymentStatus: OrderStatus,
    val orderStatus: OrderStatus2?,
    val cancelOrderStatus: CancelOrderStatus?,
    val paymentChooserActions: PaymentChooserActions?,
    val isAnyPaymentMethodSelected: Boolean,
    val selectedPaymentMethod: PaymentSource?,
    val estimatedWaitTimeInMinutes: Int,
    val allAddresses: List<Address2>,
    val currentLocation: LatLng?,
    val cleanPaymentMethods: Boolean,
    val basket : Basket?,
    val basketItems : List<ItemInBasketDisplayable>?,
    val isAlcoholInProduct: Boolean,
    val tips: List<TipItem>?,
    val saveTipChecked: Boolean,
    val savedTipValue: Float?,
    val bottomSheetContent: BottomSheetContent,
    val silentDelivery: Boolean,
    val deliveryInstructions: String,
    val invoiceDelivery: Boolean,
    val draftInvoice: AddressInfo,
    val correctInvoice: AddressInfo,
    val wasSaveClicked : Boolean,
    val basketValueDiscount: String?,
    val deliveryFeeDiscount: String?,
    val showCancelOrderDialog: Boolean,
    val showNeedWaitDialog: Boolean,
    val isSyneTorOpen: Boolean,
    val syneTorAvailability: OpeningState?,
    val primaryButtonType: PaymentAction?,
    val isDataEditable: Boolean,
    val openLoadingDialog: Boolean,
    val isProgress: Boolean,
    val isTooFar: Boolean,
    val isErrorVisible: Boolean = false,
)
