/*
 * Koin module registering the payment repository holder, its reference and the payment methods
 * sync holder as factories, so each injection builds a new instance.
 */
package app.di22

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import payment.wrapper.PaymentMethodsSyncHolder
import payment.wrapper.PaymentRepositoryHolder
import payment.wrapper.PaymentRepositoryRef

internal object BasketDiModule {
    val module = module {
        factoryOf(::PaymentRepositoryHolder)

        factoryOf(::PaymentRepositoryRef)

        factoryOf(::PaymentMethodsSyncHolder)
    }
}
