package di.modules

import app.state.BasketHolder
import app.state.BasketSnapshot
import app.state.BasketStore
import app.state.CouponsHolder
import app.state.CouponsStore

object ModuleDefinitions {
    /**
     * Factory-scoped state holders backed by the basket and coupon repositories.
     */
    val module = org.koin.dsl.module {
        // Each injection gets a new instance; none of these holders is shared between callers.
        factory { BasketHolder(get()) }
        factory { BasketSnapshot(get()) }
        factory { BasketStore(get()) }
        factory { CouponsHolder(get()) }
        factory { CouponsStore(get()) }
    }
}
