/*
 * Builds the app's dependency-injection module list with Koin. A function object fills one module
 * with factory definitions for session, auth, address, favourites, onboarding, info-message,
 * migration, basket and visited-content classes. Koin's module function applies it to a fresh
 * Module, and the result is joined with four other modules into one list. Every definition here is
 * a factory, so each resolution builds a new instance and nothing registered in this module is
 * shared between callers.
 */
package app.di4

import addresses2.AddressesCache
import addresses2.AddressesMapper
import addresses2.AddressesPicker
import addresses2.AddressesSync
import addresses2.AddressesValidator
import addresses2.DefaultAddressesStore
import app.data.BasketAddressSyncer
import addresses2.GetAddressByIdInteractor
import addresses2.GetAllAddressesInteractor
import yh.GetAvailableSlotsInteractor
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import payment2.RequestForGooglePayCardTokenInteractor
import app.favourites.FavouritesHolder
import app.favourites.FavouritesInteractor
import app.favourites.FavouritesUseCase
import app.onboarding.GetIsOnboardingFinishedInteractor
import app.onboarding.OnBoardingInteractors
import app.onboarding.SetOnboardingFinishedInteractor
import app.session.AccountTypeProvider
import app.session.AuthorizationHandler
import app.session.AuthorizationProvider
import app.session.ClearAuthorizationUseCase
import app.session.ClearProfileUseCase
import app.session.ClearUserDataInteractor
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.LoginTokenInteractor
import app.session.LogoutInteractor
import app.session.UserDataSyncUseCase
import app.session.ProcessLoginTokenInteractor
import app.session.ProfileProvider
import app.session.PushTokenUseCase
import app.session.RefreshAuthorizationUseCase
import app.session.ResetUserDataUseCase
import app.session.TokenProvider
import app.session.UpdateProfileUseCase
import app.session.UserDataSynchronizerProvider
import app.storage.di.StorageModule
import app.stories.infomessages.ClearInfoMessagesUseCase
import app.stories.infomessages.GetInfoMessagesUseCase
import app.stories.infomessages.HideInfoMessagesUseCase
import app.stories.infomessages.ObserveInfoMessagesUseCase
import auth.AuthRepository
import auth.ConfigRepository
import auth.RequestSender
import app.token.TokenRepositoryImpl
import basket.AddProductToBasket
import cp.LogoutInteractorDefinition
import content.visited.ContentVisitedMarker
import content.visited.GetVisitedContentCount
import content.visited.GetVisitedContentStates
import content.visited.UpdateVisitedStateUseCase
import content.visited.VisitedStateUpdater
import legacy.migration.LegacyDataHolder
import legacy.migration.LegacyDataMigrator
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Holds the shared definition and the combined list; because this is an object, both exist once
 * per process.
 */
object AppModules {
    /**
     * Implementing Function1<Module, Unit> lets this object stand in for the lambda that Koin's
     * module() expects, so the declaration can be passed by name instead of written inline.
     */
    object CoreModuleDefinition : Function1<Module, Unit> {
        /**
         * Runs once on the Module that module() creates. It only registers definitions and builds
         * nothing, so instances appear only when something asks Koin for one of these types.
         */
        override fun invoke(module: Module) {
            // factoryOf with a constructor reference resolves every constructor parameter through
            // Koin on each request. A parameter type with no definition in any loaded module makes
            // that request fail at run time, not at registration.
            module.factoryOf(::UserDataSyncUseCase)
            module.factoryOf(::ResetUserDataUseCase)
            module.factoryOf(::LoginFlow)
            module.factoryOf(::ClearProfileUseCase)
            module.factoryOf(::LoadProfileUseCase)
            module.factoryOf(::LoginTokenInteractor)
            module.factoryOf(::UpdateProfileUseCase)
            module.factoryOf(::ClearUserDataInteractor)
            module.factoryOf(::AccountTypeProvider)
            module.factoryOf(::ProfileProvider)
            module.factoryOf(::ClearAuthorizationUseCase)
            module.factoryOf(::AuthorizationProvider)
            module.factoryOf(::RefreshAuthorizationUseCase)
            module.factoryOf(::AuthorizationHandler)
            module.factoryOf(::ConfigRepository)
            module.factoryOf(::RequestSender)
            module.factoryOf(::AuthRepository)
            // Registered under its concrete class only, like every factoryOf line here, so a
            // lookup by an interface type it may implement is not served by this definition.
            module.factoryOf(::TokenRepositoryImpl)
            module.factoryOf(::DefaultAddressesStore)
            module.factoryOf(::AddressesCache)
            module.factoryOf(::AddressesMapper)
            module.factoryOf(::BasketAddressSyncer)
            module.factoryOf(::AddressesSync)
            module.factoryOf(::AddressesPicker)
            module.factoryOf(::AddressesValidator)
            module.factoryOf(::GetAddressByIdInteractor)
            module.factoryOf(::GetAllAddressesInteractor)
            module.factoryOf(::GetAvailableSlotsInteractor)
            // The referral-code holders the coupons, home and referrals view models take, and the
            // Google Pay token interactor the checkout view model takes (no definition elsewhere).
            module.factoryOf(::ReferralsHolder)
            module.factoryOf(::ReferralsWrapper)
            module.factoryOf(::RequestForGooglePayCardTokenInteractor)
            module.factoryOf(::FavouritesHolder)
            module.factoryOf(::FavouritesUseCase)
            module.factoryOf(::FavouritesInteractor)
            module.factoryOf(::GetIsOnboardingFinishedInteractor)
            module.factoryOf(::SetOnboardingFinishedInteractor)
            module.factoryOf(::OnBoardingInteractors)
            // Plain factory with a shared definition, registered without definition options
            module.factory<LogoutInteractor>(definition = LogoutInteractorDefinition)
            module.factoryOf(::HideInfoMessagesUseCase)
            module.factoryOf(::ClearInfoMessagesUseCase)
            module.factoryOf(::GetInfoMessagesUseCase)
            module.factoryOf(::ObserveInfoMessagesUseCase)
            // Migrator and holder are both factories, so each injection gets a fresh holder;
            // whatever state a holder keeps lasts only as long as the object that received it.
            module.factoryOf(::LegacyDataMigrator)
            module.factoryOf(::LegacyDataHolder)
            module.factoryOf(::ProcessLoginTokenInteractor)
            module.factoryOf(::PushTokenUseCase)
            module.factoryOf(::UserDataSynchronizerProvider)
            module.factoryOf(::TokenProvider)
            module.factoryOf(::AddProductToBasket)
            module.factoryOf(::GetVisitedContentStates)
            module.factoryOf(::UpdateVisitedStateUseCase)
            module.factoryOf(::VisitedStateUpdater)
            module.factoryOf(::GetVisitedContentCount)
            module.factoryOf(::ContentVisitedMarker)
        }
    }

    /**
     * Evaluated once, when AppModules is first used. Module's plus with a list yields a new list
     * with the core module first and the four others after it in the order written, and that is
     * the order Koin receives them in.
     */
    val modules: List<Module> = module(moduleDeclaration = CoreModuleDefinition) +
        listOf(
            StorageModule.storageModule,
            app.di13.module,
            app.di14.storytellerModule,
            app.di2.appModule,
        )
}
