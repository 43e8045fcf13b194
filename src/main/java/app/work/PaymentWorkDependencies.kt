/*
 * Bundles the WorkManager and the two payment status sources read by OrderWorkScheduler and
 * TipWorkScheduler.
 */
package app.work

import app.payment5.PaymentStatusDataSource
import androidx.work.WorkManager

class PaymentWorkDependencies(
    val workManager: WorkManager,
    val orderPaymentStatusDataSource: PaymentStatusDataSource,
    val tipPaymentStatusDataSource: PaymentStatusDataSource
)
