/*
 * Registers fourteen classes with Koin as factories, so every resolution builds a new instance and
 * nothing is shared between callers; each constructor takes one dependency resolved from the same
 * graph.
 */
package app.di16

import app.usecase2.ArchiveOrderUseCase
import app.usecase2.CancelOrderUseCase
import app.usecase2.ChargePaymentUseCase
import app.usecase2.CloseOrderUseCase
import app.usecase2.ConfirmOrderUseCase
import app.usecase2.OrderEventHandler
import app.usecase2.OrderQueryUseCase
import app.usecase2.OrderStatusMapper
import app.usecase2.OrderSyncUseCase
import app.usecase2.RefundOrderUseCase
import app.usecase2.RefundPaymentUseCase
import app.usecase2.ReopenOrderUseCase
import app.usecase2.ShipOrderUseCase
import app.usecase2.SplitOrderUseCase
import org.koin.dsl.module

object AppModules {

    /**
     * The module only takes effect once it is loaded into a Koin application, and until then none
     * of these types can be resolved.
     */
    val appModule = module {
        // Each get() is resolved by type from the graph at creation time, and a missing binding
        // fails only then.
        factory { CancelOrderUseCase(get()) }
        factory { ArchiveOrderUseCase(get()) }
        factory { CloseOrderUseCase(get()) }
        factory { RefundOrderUseCase(get()) }
        factory { OrderStatusMapper(get()) }
        factory { ReopenOrderUseCase(get()) }
        factory { SplitOrderUseCase(get()) }
        factory { ChargePaymentUseCase(get()) }
        factory { RefundPaymentUseCase(get()) }
        factory { OrderSyncUseCase(get()) }
        // A factory is rebuilt on every resolution, so any state this handler keeps lives only as
        // long as the object that requested it.
        factory { OrderEventHandler(get()) }
        factory { ShipOrderUseCase(get()) }
        factory { OrderQueryUseCase(get()) }
        factory { ConfirmOrderUseCase(get()) }
    }
}
