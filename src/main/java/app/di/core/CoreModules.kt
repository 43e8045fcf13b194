/*
 * Declares a Koin module that registers basket, checkout, coupon and inventory classes by
 * constructor reference, so Koin fills each constructor argument from other registered definitions
 * when an instance is requested. Three of the definitions are singletons shared by every consumer;
 * all the others are factories, which build a new instance on each injection.
 */
package app.di.core

import app.data.BasketSyncRunner as Analytics2
import app.data.BasketItemAdder
import app.data.BasketQueueManagerHolder
import app.data.BasketRepositoryConsumerA
import app.data.BasketRepositoryConsumerB
import app.data.BasketRepositoryHolder
import app.data.BasketAndSyneTorHolder
import app.data.BasketDiscountFlowProvider
import app.data.CheckoutFlowFactory
import app.data.BasketItemsUseCase as ClipVideoBinding
import app.data.BasketSummaryUseCase as ContentBinding
import app.data.SyneTorRepositoryHolder
import app.data.BasketStateFlowFactory
import app.data.GetCurrentBasketInteractor
import app.data.InventorySync
import app.data.BasketCheckoutUseCase as StatusRepo
import app.data.BasketPriceUseCase as StoriesListRepo
import coupons.AttachCouponInteractor
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import shopping.ClearBasketAlcoholProductsInteractor
import shopping.ClearBasketInteractor

    val coreModule = module {

        factoryOf(::BasketQueueManagerHolder)
        factoryOf(::BasketRepositoryConsumerA)
        factoryOf(::BasketItemAdder)
        // These three singleOf entries keep one instance per Koin container, so any state they
        // hold is seen by every class that injects them, unlike the factories around them.
        singleOf(::InventorySync)
        singleOf(::SyneTorRepositoryHolder)
        singleOf(::BasketStateFlowFactory)
        // The alias exists only in this file; Koin registers the definition under the real class,
        // BasketSyncRunner, so consumers must request that type.
        factoryOf(::Analytics2)
        factoryOf(::BasketAndSyneTorHolder)
        factoryOf(::GetCurrentBasketInteractor)
        factoryOf(::BasketDiscountFlowProvider)
        factoryOf(::BasketRepositoryHolder)
        factoryOf(::BasketRepositoryConsumerB)

        // These aliased use cases are likewise registered under their real class names, such as
        // BasketCheckoutUseCase and BasketPriceUseCase.
        factoryOf(::StatusRepo)
        factoryOf(::StoriesListRepo)
        factoryOf(::ClipVideoBinding)

        factoryOf(::CheckoutFlowFactory)

        factoryOf(::ContentBinding)
        // The basket screen's clear, alcohol removal and coupon attach calls.
        factoryOf(::ClearBasketInteractor)
        factoryOf(::ClearBasketAlcoholProductsInteractor)
        factoryOf(::AttachCouponInteractor)

    }
