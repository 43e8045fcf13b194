/*
 * Worker for tip payments with no behaviour of its own. It passes every argument to
 * OngoingPaymentWorker, which shows the notification and waits on the payment status.
 */
package com.valtalia.delivery_datasource.ongoingPayment

import android.app.PendingIntent
import android.content.Context
import androidx.work.WorkerParameters
import app.payment5.PaymentStatusDataSource

class TipOngoingPaymentWorker(
    context: Context,
    workerParameters: WorkerParameters,
    paymentStatusDataSource: PaymentStatusDataSource,
    ongoingPendingIntent: PendingIntent,
) : OngoingPaymentWorker(
    context, workerParameters, paymentStatusDataSource, ongoingPendingIntent
)
