/*
 * Bundles the choices given when creating an order: waiting, payment, slot, delivery and invoice.
 */
package order

import app.payment4.PaymentSource
import invoice.Invoice
import schedule2.ScheduleSlot

/**
 * Only scheduleSlot, invoice and deliveryInstructions may be null.
 */
data class OrderCreationData(
    val willWait: Boolean,
    val paymentMethod: PaymentSource,
    val scheduleSlot: ScheduleSlot?,
    val silentDelivery: Boolean,
    val invoiceDelivery: Boolean,
    val invoice: Invoice?,
    val deliveryInstructions: String?
)
