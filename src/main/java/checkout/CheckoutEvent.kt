/*
 * Defines the closed set of checkout events: parameterless commands are singleton objects, and
 * events with a payload are data classes that compare by value. Three plain classes override
 * equals, hashCode and toString so that every instance equals every other of its type, even though
 * each send makes a new instance. Because the hierarchy is sealed, a `when` over it can be
 * exhaustive with no else branch.
 */
package checkout

import org.joda.time.LocalDate
import app.payment4.PaymentSource
import schedule2.ScheduleSlot

sealed class CheckoutEvent() {
    object Refresh : CheckoutEvent()
    object Cancel : CheckoutEvent()
    object Confirm : CheckoutEvent()
    object Dismiss : CheckoutEvent()
    object Back : CheckoutEvent()
    object Close : CheckoutEvent()
    object Retry : CheckoutEvent()
    object Proceed : CheckoutEvent()
    object Load : CheckoutEvent()
    object ShowDialog : CheckoutEvent()
    object HideDialog : CheckoutEvent()
    object HideAlert : CheckoutEvent()
    object HideError : CheckoutEvent()
    object ResetStartTrigger : CheckoutEvent()
    object InvoiceEditCancelled : CheckoutEvent()
    data class SelectSlot(val slot: ScheduleSlot): CheckoutEvent()
    data class SelectDayForSlots(val date: LocalDate): CheckoutEvent()
    data class ShowBottomSheet(val content: BottomSheetContent): CheckoutEvent()
    data class OnSelectAddress(val addressId: Long): CheckoutEvent()
    data class OnInvoiceSelected(val isSelected: Boolean): CheckoutEvent()
    data class OnSilentDeliveryChange(val isSilent: Boolean): CheckoutEvent()
    data class OnDeliveryInstructionChanged(val text: String): CheckoutEvent()
    data class HandleException(val exception: Exception): CheckoutEvent()
    /**
     * A new instance is created per use, but equality ignores identity, so two separately created
     * events compare equal and any equality-based deduplication treats them as one.
     */
    class CheckCourierAvailability : CheckoutEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is CheckCourierAvailability

        // All instances are equal, so the hash is taken from the type alone
        override fun hashCode(): Int = javaClass.hashCode()

        /**
         * Returns a fixed string; nothing about the instance varies.
         */
        override fun toString(): String = "CheckCourierAvailability(method=null)"
    }
    /**
     * Equality compares both flags, so events differing in either one stay distinct.
     */
    data class TryCreateOrder(
        val checkCourierAvailability: Boolean,
        val withSelectedSlot: Boolean,
    ): CheckoutEvent()

    /**
     * Uses the same type-only equality as CheckCourierAvailability, so all instances are
     * interchangeable.
     */
    class TryOrderWithWaiting: CheckoutEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is TryOrderWithWaiting

        // All instances are equal, so the hash is taken from the type alone
        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "TryOrderWithWaiting(method=null)"
    }
    /**
     * Follows the same type-only equality rule as the two classes above.
     */
    class TryOrderWithSlot: CheckoutEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is TryOrderWithSlot

        // All instances are equal, so the hash is taken from the type alone
        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "TryOrderWithSlot(method=null)"
    }

    data class SetPaymentChooserAction(
        val actions: PaymentChooserActions
    ) : CheckoutEvent()
    /**
     * The method is nullable, so this event can carry null as well as a concrete payment source.
     */
    data class SelectedMethodChanged(
        val method: PaymentSource?
    ) : CheckoutEvent()
}
