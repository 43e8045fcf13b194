/*
 * Declares a Koin module that builds a new BasketHolder on each request, injecting its one
 * dependency with get().
 */
package app.di2

import app.basket.BasketHolder
import org.koin.dsl.module

val appModule = module {
    factory { BasketHolder(get()) }
}
