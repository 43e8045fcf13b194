/*
 * Supplies CountdownController wherever a BasketDataSynchronizer is requested, so it must be that
 * type; Koin resolves its seven arguments by type.
 */
package app.di3

import app.session2.BasketDataSynchronizer
import app.countdown.CountdownController
import org.koin.core.definition.Definition

val CartSingletonDefinition: Definition<BasketDataSynchronizer> = {
    CountdownController(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
