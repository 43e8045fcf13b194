/*
 * Shows the current head of an error queue as a dialog on top of the given content. A `Flow` of
 * queue items is collected into remembered state, and each non-null item becomes a `Failure` that
 * drives one `ErrorDialog`. The dialog's title, body text and button label are all derived from
 * the exception's runtime type, with the body text passed through word-by-word mapping by
 * `TitleCaseMapper`. Dismissing the dialog calls `removeFromQueue`, and the queue is expected to
 * emit the next item or null. Confirming calls `onButtonClicked` with the exception.
 */
package app.errors.dialog

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.address.AddressAddedException
import app.address.AddressEditedException
import app.address.LastAddressException
import app.address.LastSupportedAddressException
import app.address.UnsupportedAddressChangeException
import app.cart.CartErrorSetException
import app.cart.CartTooHeavyException
import app.checkout.NoPaymentMethodException
import app.core.TitleCaseMapper
import app.core.formatTime
import app.errorqueue.ErrorQueueModel
import app.exceptions.ApiException
import app.exceptions.ErrorSetException
import app.exceptions.UnsupportedLocationException
import app.model.exceptions.SyneTorClosedException
import app.model.exceptions.InvalidOpeningHoursException
import app.order.NetworkError
import app.order.OrderException
import app.order.ServerError
import app.order.TimeoutError
import com.valtalia.app.R
import dialog.ErrorDialog
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import order.OrderStatus

@Composable
fun ErrorQueueDialog(
    queue: Flow<ErrorQueueModel?>,
    removeFromQueue: () -> Unit,
    onButtonClicked: (exception: Exception) -> Unit,
    onSendCartIsHeavyEvent: () -> Unit,
    onSendAddAddress: () -> Unit,
    content: @Composable (BoxScope.() -> Unit)
) {
    // Held across recompositions and starts as Idle, so no dialog is shown until the queue emits a
    // non-null item.
    val errorItemsState = remember { mutableStateOf<ErrorDialogState>(ErrorDialogState.Idle) }
    val context = LocalContext.current

    // The constant key starts this collector once while the composable stays in composition;
    // recompositions do not restart it. `distinctUntilChanged` drops a consecutive equal item, so
    // re-emitting the same error does not reassign state.
    LaunchedEffect("QuakeScreenCollector") {
        queue.distinctUntilChanged().collectLatest { errorItem ->
            errorItemsState.value = errorItem?.let { ErrorDialogState.Failure(it) } ?: ErrorDialogState.Idle
        }
    }

    // Any state other than Failure renders no dialog, only the content below.
    when (val errorItem = errorItemsState.value) {
        is ErrorDialogState.Failure -> {
            // The analytics callbacks are chosen by comparing localized strings, not exception
            // types. They fire once when a failure is shown, not on every recomposition, so once per
            // queued error.
            LaunchedEffect(errorItem.errorItem) {
            // Only `CartTooHeavyException` yields this title through `errorTitle`, so this check
            // fires for that type unless another resource resolves to the same text.
            if (errorItem.errorItem.exception.errorTitle(context) == context.getString(R.string.error_weight_limit_title))
                onSendCartIsHeavyEvent()

            // Through `errorButtonLabel`, this label is produced only for
            // `UnsupportedLocationException`.
            if (errorItem.errorItem.exception.errorButtonLabel(context) == context.getString(R.string.all_unsupported_location_set_address_button))
                onSendAddAddress()
            }

            // Branches are tested top to bottom and the first type match wins. A subtype placed
            // after its supertype would never be reached.
            ErrorDialog(
                errorTitle = errorItem.errorItem.exception.errorTitle(context),
                message = when(val exception = errorItem.errorItem.exception) {
                    is ErrorSetException -> exception.errors.firstOrNull()?.message ?: context.getString(R.string.all_unknown_exception)
                    is CartTooHeavyException -> context.getString(
                        R.string.error_weight_limit_message,
                        (exception.maxWeight / 1000).toString()
                    )
                    is CartErrorSetException -> exception.errors.firstOrNull()?.message ?: context.getString(R.string.all_unknown_exception)
                    is LastAddressException -> context.getString(R.string.addresses_list_cannot_delete_last)
                    is LastSupportedAddressException -> context.getString(R.string.addresses_list_cannot_delete_last_supported)
                    is UnsupportedAddressChangeException -> context.getString(R.string.addresses_list_cannot_change_to_unsupported)
                    is AddressAddedException -> context.getString(R.string.address_added_is_not_supported)
                    is AddressEditedException -> context.getString(R.string.address_edited_is_not_supported)
                    is ApiException -> context.getString(R.string.server_side_exception_message)
                    is NoPaymentMethodException -> context.getString(R.string.checkout_no_payment_method_selected)
                    is ServerError -> context.getString(R.string.checkout_no_address_selected)
                    is app.order.OrderException -> StringBuilder(
                        when (val orderError = exception.orderError) {
                            // `when` is used as a value with no else branch, so it must stay
                            // exhaustive over `OrderStatus`. Any new status needs a branch here
                            // before the code compiles.
                            OrderStatus.LabeledStatus.LabeledPrimary.LabeledPrimaryOne,
                            OrderStatus.LabeledStatus.LabeledSecondary.SecondaryOne -> context.getString(R.string.order_user_cancel_error)
                            OrderStatus.LabeledStatus.LabeledPrimary.LabeledPrimaryTwo -> context.getString(R.string.order_cvv_validation_error)
                            OrderStatus.LabeledStatus.LabeledSecondary.SecondaryTwo,
                            OrderStatus.LabeledStatus.LabeledSecondary.SecondaryFour -> context.getString(R.string.order_unexpected_error)
                            OrderStatus.LabeledStatus.LabeledSecondary.SecondaryThree -> context.getString(R.string.order_ssl_validation_error)
                            is OrderStatus.EmptyStatus -> context.getString(
                                when (orderError) {
                                    // Also exhaustive over the `EmptyStatus` values. Each one
                                    // picks a resource id, which the enclosing `getString` then
                                    // resolves.
                                    OrderStatus.EmptyStatus.RequestData -> R.string.order_payment_error
                                    OrderStatus.EmptyStatus.RequestReceipt -> R.string.order_payment_declined_error_eleven
                                    OrderStatus.EmptyStatus.RequestType -> R.string.order_payment_declined_error_eight
                                    OrderStatus.EmptyStatus.GenerateToken -> R.string.order_payment_declined_error_twenty_one
                                    OrderStatus.EmptyStatus.PaymentRejected -> R.string.order_payment_declined_error_eighteen
                                    OrderStatus.EmptyStatus.PaymentData -> R.string.order_payment_declined_error_seventeen
                                    OrderStatus.EmptyStatus.Timeout -> R.string.order_payment_declined_error_ten
                                    OrderStatus.EmptyStatus.TransactionInProgress -> R.string.order_payment_declined_error_nine
                                    OrderStatus.EmptyStatus.ChallengeTimeout -> R.string.order_payment_declined_error_fourteen
                                    OrderStatus.EmptyStatus.OrderPlaced -> R.string.order_payment_declined_error_thirteen
                                    OrderStatus.EmptyStatus.AuthorizationFailed -> R.string.order_payment_declined_error_twelve
                                    OrderStatus.EmptyStatus.ClaimedPoints -> R.string.order_payment_declined_error_fifteen
                                    OrderStatus.EmptyStatus.AlreadyCheckedIn -> R.string.order_payment_declined_error_sixteen
                                    OrderStatus.EmptyStatus.OutOfTimeToCheckIn -> R.string.order_payment_declined_error_nineteen
                                    OrderStatus.EmptyStatus.EarlyCheckIn -> R.string.card_limit_exceeded
                                    OrderStatus.EmptyStatus.LateCheckIn -> R.string.card_expired
                                    OrderStatus.EmptyStatus.UnknownPaymentFailure -> R.string.insufficient_funds
                                    OrderStatus.EmptyStatus.NotWithinDeliveryArea -> R.string.order_payment_declined_error_two
                                    OrderStatus.EmptyStatus.AlreadyCheckedOut -> R.string.order_payment_error
                                }
                            )
                            is OrderStatus.NullStatus -> context.getString(R.string.order_payment_declined_error)
                            OrderStatus.LabeledStatus.LabeledDetail.DetailOne -> context.getString(R.string.order_google_payment_canceled_by_user)
                            OrderStatus.LabeledStatus.LabeledDetail.DetailTwo -> context.getString(R.string.order_google_payment_no_token_error)
                            is OrderStatus.LabeledStatus.LabeledDetail.DetailMessage -> context.getString(R.string.order_google_payment_error)
                            OrderStatus.LabeledStatus.LabeledDetail.DetailThree -> context.getString(R.string.order_google_unexpected_payment_error)
                            OrderStatus.ErrorStatus2 -> context.getString(R.string.order_other_tip_payment_error)
                            OrderStatus.Idle -> context.getString(R.string.payment_unknown_error)
                        }
                    ).apply {
                        // A non-empty label is appended after the base text. For example, base
                        // text "Payment failed" with label "E7" becomes "Payment failed - E7". A
                        // null or empty label leaves the text unchanged.
                        if (!exception.orderError.label.isNullOrEmpty()) {
                            append(" - ${exception.orderError.label}")
                        }
                    }.toString()
                    is app.order.NetworkError -> context.getString(R.string.payment_invalid_blik_code)
                    is app.order.TimeoutError -> context.getString(R.string.payment_no_selected_payment_method)
                    is UnsupportedLocationException -> context.getString(R.string.all_unsupported_location)
                    is InvalidOpeningHoursException -> context.getString(
                        R.string.dark_store_close_dialog_by_time,
                        exception.openTime.formatTime(), exception.closeTime.formatTime()
                    )
                    is SyneTorClosedException -> exception.message ?:
                        context.getString(R.string.dark_store_close_by_some_reason_dialog)
                    is UnknownHostException -> context.getString(R.string.server_connection_exception)
                    else -> exception.message ?: context.getString(R.string.all_unknown_exception)
                }.run {
                    // Everything in this block only rewrites the chosen text. Any exception thrown
                    // here falls back to the unmodified text.
                    try {
                        // Bracketed fragments are swapped for placeholders so the word mapping leaves them untouched
                        val guidValues = mutableListOf<Pair<String, String>>()
                        // Each non-greedy match of a {..}, (..) or [..] fragment becomes "{n}",
                        // where n is the list size before the add. For example, "Pay (ref 5) now
                        // [x]" becomes "Pay {0} now {1}" with pairs ("{0}","(ref 5)") and
                        // ("{1}","[x]").
                        val descriptionWithoutGuid =
                            Regex("([{].*?[}]+)|([(].*?[)]+|([\\[].*?[]]+))").replace(this){ match ->
                                "{${guidValues.size}}".also { guidValues.add(it to match.value)}
                            }

                        // Splitting on single spaces and joining with single spaces keeps the
                        // original spacing. Repeated spaces yield empty tokens, which are also
                        // passed to the mapper.
                        val descriptionWithDsl = descriptionWithoutGuid.split(" ").joinToString(" ") {
                            TitleCaseMapper(it)
                        }.let {
                            var mutableDescription = it
                            // Placeholders are restored in index order by plain text replacement.
                            // Continuing the example, "{0}" returns to "(ref 5)" and "{1}" to
                            // "[x]".
                            guidValues.forEach { (guidIndex, guidValue) -> mutableDescription = mutableDescription.replace(guidIndex, guidValue) }
                            mutableDescription
                        }

                        descriptionWithDsl
                    } catch (ex: Exception) {
                        // The receiver of `run`, that is the text before any bracket or word
                        // mapping.
                        this
                    }
                },
                buttonText = errorItem.errorItem.exception.errorButtonLabel(context),
                onConfirm = { onButtonClicked.invoke(errorItem.errorItem.exception) },
                onDismissRequest = { removeFromQueue() }
            )
        }
        else -> Unit
    }

    // The content is composed in every state, inside a `Box` so it receives `BoxScope`. The dialog
    // composed above does not replace it.
    Box {
        content.invoke(this)
    }
}

/**
 * Only two exception types get their own button label; every other exception, including a null
 * check miss, gets the generic close label. `ErrorQueueDialog` also compares this label's text to
 * decide on the add-address callback.
 */
fun Exception.errorButtonLabel(context: Context): String =
    context.getString(
        when (this) {
            is CartTooHeavyException -> R.string.error_weight_limit_go_to_basket_btn
            is UnsupportedLocationException -> R.string.all_unsupported_location_set_address_button
            else -> R.string.all_close
        }
    )

/**
 * Picks the dialog title by exception type. `OrderException` here is the same `app.order` type
 * that the message branch names in full. Types not listed fall through to the default title.
 */
fun Exception.errorTitle(context: Context): String =
    when (this) {
        is OrderException -> context.getString(R.string.all_payment_failed)
        is InvalidOpeningHoursException -> context.getString(R.string.dark_store_close_dialog_title)
        is SyneTorClosedException -> context.getString(R.string.dark_store_close_by_some_reason_dialog_title)
        is CartTooHeavyException -> context.getString(R.string.error_weight_limit_title)
        else -> context.getString(R.string.all_default_error_title)
    }
