/*
 * Declares the Koin module that tells the container how to build each screen's view model. Most
 * entries use viewModelOf, which resolves every constructor argument by type from the graph. The
 * others either pass a definition object that receives the Scope and ParametersHolder, or use an
 * inline lambda that destructures caller-supplied parameters and fills the remaining arguments
 * with get(). Those parameters come from the injection site by position, so their order there must
 * match the destructuring here.
 */
package app.di18

import addresses.AddressesListViewModel
import app.basket6.BasketViewModel
import app.catchment.CatchmentViewModel
import app.checkout.CouponsViewModel
import app.faq.FaqViewModel
import app.guestmode.LoginViewModel as GuestModeViewModel
import app.deals.HomeViewModel
import app.auth.LoginViewModel
import app.ixsavia.map.MapViewModel
import app.orders.OrdersViewModel as MiniBasketViewModel
import app.orderwait.OrderWaitingViewModel
import app.orderstatus.OrderStatusViewModel
import app.order4.OrderReviewViewModel
import checkout2.CheckoutViewModel
import app.payments.PaymentViewModel
import app.profile.ProfileViewModel
import app.onboarding3.ReceiptViewModel
import app.register.RegisterViewModel
import app.account.RegistrationViewModel
import consentviewmodel.ConsentViewModel
import settings.SettingsViewModel
import app.shopping.ShoppingHomeViewModel
import app.state2.StoriesViewModel
import app.state2.StoriesViewModel as StoryDetailViewModel
import app.recommendations.TinderViewModel
import app.promo.GarriLioViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val viewModelModule = module {
    viewModel(definition = MainViewModelFactory)

    viewModelOf(::ReceiptViewModel)

    viewModel(definition = AddressForm)
    // ScreenViewModelFactory destructures three String parameters, so any request for
    // PromotionViewModel must supply them in order.
    viewModel(definition = ScreenViewModelFactory)
    viewModel(definition = ViewModelCreator)
    viewModel(definition = ViewModelMainDefinition)
    viewModel(definition = DashboardViewModelDefinition)
    viewModelOf(::LoginViewModel)
    viewModelOf(::RegisterViewModel)
    viewModelOf(::BasketViewModel)

    viewModelOf(::AddressesListViewModel)

    viewModel(definition = DbViewModelFactory)
    // The location-type setup screen asks Koin for the basket4 view model.
    viewModel(definition = IbViewModelFactory())
    viewModelOf(::FaqViewModel)
    viewModelOf(::ProfileViewModel)
    viewModelOf(::SettingsViewModel)
    // GuestModeViewModel aliases app.guestmode.LoginViewModel, a different class from the app.auth
    // LoginViewModel registered above, so the two entries resolve separately.
    viewModelOf(::GuestModeViewModel)
    viewModelOf(::CatchmentViewModel)

    viewModelOf(::ShoppingHomeViewModel)

    viewModel(definition = AccountViewModelFactory)
    viewModel(definition = SignInViewModelFactory)
    viewModelOf(::MapViewModel)
    viewModelOf(::CouponsViewModel)
    viewModelOf(::StoryDetailViewModel)
    viewModelOf(::RegistrationViewModel)
    viewModelOf(::PaymentViewModel)
    viewModelOf(::OrderWaitingViewModel)
    viewModelOf(::OrderStatusViewModel)
    // orderId stays nullable, and a null showFeedback becomes false: parametersOf(42L, null)
    // yields OrderReviewViewModel(42L, false, …). The thirteen get() calls resolve the remaining
    // constructor arguments by type, in declaration order.
    viewModel { (orderId: Long?, showFeedback: Boolean?) ->
        OrderReviewViewModel(orderId, showFeedback ?: false, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The checkout screen passes whether the invoice option is shown (CheckoutScreen's route argument).
    viewModel { (showInvoiceOption: Boolean?) ->
        CheckoutViewModel(
            showInvoiceOption ?: true, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(),
        )
    }
    viewModelOf(::StoriesViewModel)
    viewModelOf(::HomeViewModel)
    // MiniBasketViewModel is an import alias of app.orders.OrdersViewModel.
    viewModelOf(::MiniBasketViewModel)
    viewModelOf(::GarriLioViewModel)
    viewModelOf(::TinderViewModel)
    viewModelOf(::ConsentViewModel)
}
