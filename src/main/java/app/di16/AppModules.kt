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
     * Every binding is a factory, so each get of these classes builds a new instance rather than
     * sharing one.
     */
    val appModule = module {
        // The number of get() calls must match the constructor parameter count; each is resolved
        // by type from the graph at creation time, and a missing binding fails only then.
        factory { CancelOrderUseCase(get(), get(), get(), get(), get(), get()) }
        factory { ArchiveOrderUseCase(get(), get(), get(), get(), get(), get()) }
        factory { CloseOrderUseCase(get(), get(), get(), get(), get(), get()) }
        factory { RefundOrderUseCase(get(), get(), get(), get(), get()) }
        // OrderStatusMapper takes no dependencies, so it can be built without the graph.
        factory { OrderStatusMapper() }
        factory { ReopenOrderUseCase(get(), get(), get(), get(), get(), get()) }
        factory { SplitOrderUseCase(get(), get(), get(), get(), get()) }
        factory { ChargePaymentUseCase(get(), get(), get(), get(), get(), get(), get()) }
        factory { RefundPaymentUseCase(get(), get()) }
        factory { OrderSyncUseCase(get(), get(), get(), get(), get()) }
        factory { OrderEventHandler(get(), get(), get(), get(), get()) }
        factory { ShipOrderUseCase(get(), get(), get(), get(), get(), get()) }
        factory { OrderQueryUseCase(get(), get(), get()) }
        factory { ConfirmOrderUseCase(get(), get(), get(), get(), get()) }
    }
}
