/*
 * Analytics event record with an event type and optional product and category ids.
 */
package marketing

data class TorraRaEvent(val eventType: AnalyticsEventType,
                            val productId: Int?,
                            val categoryId: Int?)
