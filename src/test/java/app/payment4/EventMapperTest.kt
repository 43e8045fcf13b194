/*
 * Maps four PaymentStatus values through EventMapper.fromPaymentStatus to the OrderStatus each one
 * should give. It then calls the mapper on every PaymentStatus constant.
 */
package app.payment4

import org.junit.Assert.assertEquals
import org.junit.Test

class EventMapperTest {

    @Test
    fun everyBackendPaymentStatusBecomesAPaymentEvent() {
        assertEquals(OrderStatus.OrderStatusPending, EventMapper.fromPaymentStatus(PaymentStatus.New))
        assertEquals(OrderStatus.OrderStatusCompleted, EventMapper.fromPaymentStatus(PaymentStatus.Completed))
        assertEquals(OrderStatus.OrderStatusDeclined, EventMapper.fromPaymentStatus(PaymentStatus.Rejected))
        assertEquals(OrderStatus.FailedEvent, EventMapper.fromPaymentStatus(PaymentStatus.Error))
        // The results here are not compared; the loop only fails if the mapper throws for some
        // constant.
        PaymentStatus.values().forEach { EventMapper.fromPaymentStatus(it) }
    }
}
