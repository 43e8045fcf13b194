/*
 * Enumerates the statuses an order can take, from New through courier, picking and payment stages
 * to Completed or Canceled.
 */
package com.valtalia.model_datasource.order

import androidx.annotation.Keep

@Keep
enum class OrderStatusModel {
    New,
    CourierAccepted,
    CourierRejected,
    CourierPicking,
    PickingCompleted,
    CourierTracking,
    CourierAtLocation,
    CourierCompleted,
    Completed,
    PaymentRejected,
    PendingPayment,
    PaymentComplete,
    Canceled;
}
