/*
 * Registers the payment interactors with Koin as factory definitions, so every injection builds a
 * fresh instance and nothing is shared between callers. Each single-argument interactor takes one
 * dependency that Koin looks up by the constructor's parameter type. The two aggregate classes are
 * assembled from several such lookups. No constructor runs when the module loads; a definition is
 * only evaluated when its type is requested, so a missing dependency shows up at that request
 * rather than at startup.
 */
package app.di20

import org.koin.dsl.module
import payment.interactors.GetCurrentTipPaymentOrderIdInteractor
import payment.interactors.GetOrderPaymentStatusInteractor
import payment.interactors.GetOrderTipErrorStatusInteractor
import payment.interactors.GetOrderErrorStatusInteractor
import payment.interactors.GetPaymentEventInteractor
import payment.interactors.GetTipPaymentErrorInteractor
import payment.interactors.GetTipPaymentStatusInteractor
import payment.interactors.MainPaymentInteractors
import payment.interactors.OrderDetailsPaymentInteractors
import payment.interactors.GetPaymentMethodStatusInteractor
import payment.interactors.GetPaymentRepositoryStatusInteractor
import payment.interactors.SetCvvValidationHandledInteractor
import payment.interactors.SetWebPaymentServiceHandledInteractor
import payment.interactors.ValidateCvvInteractor

object KoinModules {

    val appModule = module {
        // Because this is a factory, two classes that both inject this interactor each get their
        // own instance; switching to single would make them share one.
        factory { GetCurrentTipPaymentOrderIdInteractor(get()) }

        factory { GetOrderPaymentStatusInteractor(get()) }
        factory { GetOrderTipErrorStatusInteractor(get()) }
        factory { GetOrderErrorStatusInteractor(get()) }
        factory { GetPaymentEventInteractor(get()) }
        factory { GetTipPaymentErrorInteractor(get()) }
        factory { GetTipPaymentStatusInteractor(get()) }

        // Each get() is resolved by the constructor's parameter type, so all nine types must be
        // registered in this module or another loaded one.
        factory {
            MainPaymentInteractors(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // All eight constructor arguments are resolved by type, so adding a parameter means
        // registering its type too, or resolution fails.
        factory {
            OrderDetailsPaymentInteractors(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }


        // These definitions sit below the aggregates that may need them, which still works because
        // Koin resolves get() when an instance is requested, not in declaration order.
        factory { GetPaymentMethodStatusInteractor(get()) }
        factory { GetPaymentRepositoryStatusInteractor(get()) }
        factory { SetCvvValidationHandledInteractor(get()) }
        factory { SetWebPaymentServiceHandledInteractor(get()) }
        factory { ValidateCvvInteractor(get()) }
    }
}
