/*
 * Fixed set of eleven payment states, marked @Keep so the constants survive code shrinking.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

@Keep
enum class PaymentStatusModel {
    New,
    Error,
    Completed,
    Pending,
    Canceled,
    Rejected,
    WaitingForConfirmation,
    Expired,
    FullRefund,
    Refund,
    Unknown,
}
