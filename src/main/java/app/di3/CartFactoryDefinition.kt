/*
 * Builds BasketApi, resolving each of its three constructor arguments from Koin by type.
 */
package app.di3

import basket.api.BasketApi
import org.koin.core.definition.Definition

val CartFactoryDefinition: Definition<BasketApi> = {
    BasketApi(
        get(),
        get(),
        get()
    )
}
