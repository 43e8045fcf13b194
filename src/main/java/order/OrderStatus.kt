/*
 * Defines a closed hierarchy of order statuses, each with an optional label read through the base
 * label property. Every object in it is built with a null label, and only DetailMessage holds a
 * real text. Idle, NullStatus and ErrorStatus2 sit directly under the base, LabeledStatus groups
 * three sealed families, and EmptyStatus fixes its label to null. Because the hierarchy is sealed,
 * a when over it can be exhaustive.
 */
package order

sealed class OrderStatus(open val label: String? = null) {
    object Idle : OrderStatus(null)

    sealed class LabeledStatus(override val label: String?) : OrderStatus(label) {
        sealed class LabeledPrimary(label: String?) : LabeledStatus(label) {
            object LabeledPrimaryOne : LabeledPrimary(null)
            object LabeledPrimaryTwo : LabeledPrimary(null)
        }

        sealed class LabeledSecondary(label: String?) : LabeledStatus(label) {
            object SecondaryOne : LabeledSecondary(null)
            object SecondaryTwo : LabeledSecondary(null)
            object SecondaryThree : LabeledSecondary(null)
            object SecondaryFour : LabeledSecondary(null)
        }

        sealed class LabeledDetail(override val label: String?) : LabeledStatus(label) {
            object DetailOne : LabeledDetail(null)
            object DetailTwo : LabeledDetail(null)
            /**
             * This is the only subtype whose label is never null, since it narrows the type to
             * String.
             */
            class DetailMessage(override val label: String) : LabeledDetail(label)
            object DetailThree : LabeledDetail(null)
        }
    }
    class NullStatus(code: Int) : OrderStatus(null) {
        override val label: String? = null
    }
    sealed class EmptyStatus : OrderStatus(null) {
        /**
         * Being final, this stops any object below from giving itself a label.
         */
        final override val label: String? = null

        // One object per payment error key (app.payment4.ErrorKey); PayuError and PaymentError
        // both become UnknownPaymentFailure.

        object RequestData : EmptyStatus()
        object RequestReceipt : EmptyStatus()
        object RequestType : EmptyStatus()
        object GenerateToken : EmptyStatus()
        object PaymentRejected : EmptyStatus()
        object PaymentData : EmptyStatus()
        object Timeout : EmptyStatus()
        object TransactionInProgress : EmptyStatus()
        object ChallengeTimeout : EmptyStatus()
        object OrderPlaced : EmptyStatus()
        object AuthorizationFailed : EmptyStatus()
        object ClaimedPoints : EmptyStatus()
        object AlreadyCheckedIn : EmptyStatus()
        object OutOfTimeToCheckIn : EmptyStatus()
        object EarlyCheckIn : EmptyStatus()
        object LateCheckIn : EmptyStatus()
        object UnknownPaymentFailure : EmptyStatus()
        object NotWithinDeliveryArea : EmptyStatus()
        object AlreadyCheckedOut : EmptyStatus()
    }

    object ErrorStatus2 : OrderStatus(null)
}
