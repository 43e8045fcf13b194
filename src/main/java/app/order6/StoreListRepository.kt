/*
 * Holds an order repository and exposes no members of its own.
 */
package app.order6

import app.repository.OrderRepository

public class StoreListRepository(
    private val orderRepository: OrderRepository,
)
