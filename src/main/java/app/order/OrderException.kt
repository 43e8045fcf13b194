/*
 * Exception that carries an OrderStatus, so callers that catch it can read the order error.
 */
package app.order

import order.OrderStatus

class OrderException(val orderError: OrderStatus) : Exception()
