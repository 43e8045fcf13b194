package app.di20

import org.koin.dsl.module
import payment.interactors.GetCurrentTipPaymentOrderIdInteractor
import payment.interactors.GetOrderPaymentStatusInteractor
import payment.interactors.GetOrderTipErrorStatusInteractor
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

    /**
     * Each factory below builds a new instance on every lookup, so no interactor keeps state
     * between callers. Lookups happen only at resolve time, so declaration order here does not
     * matter.
     */
    val appModule = module {
        factory { GetCurrentTipPaymentOrderIdInteractor() }

        factory { GetOrderPaymentStatusInteractor() }
        factory { GetOrderTipErrorStatusInteractor() }
        factory { GetPaymentEventInteractor() }
        factory { GetTipPaymentErrorInteractor() }
        factory { GetTipPaymentStatusInteractor() }

        // Each get() is resolved by the constructor's parameter type, so all three types must be
        // registered in this module or another loaded one.
        factory {
            MainPaymentInteractors(
                get(),
                get(),
                get(),
            )
        }
        // All five constructor arguments are resolved by type, so adding a parameter means
        // registering its type too, or resolution fails.
        factory {
            OrderDetailsPaymentInteractors(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }


        factory { GetPaymentMethodStatusInteractor() }
        factory { GetPaymentRepositoryStatusInteractor() }
        factory { SetCvvValidationHandledInteractor() }
        factory { SetWebPaymentServiceHandledInteractor() }
        factory { ValidateCvvInteractor() }
    }
}
