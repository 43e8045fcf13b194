/*
 * Holds a BasketRepository and exposes it as a read-only property.
 */
package app.basket

import basket.BasketRepository

public class BasketHolder(val basketRepository: BasketRepository)
