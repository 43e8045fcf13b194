/*
 * Wires Koin dependencies: one shared InvoiceSettings, built through its companion invoke, and a
 * new ErrorState on each lookup that can also be resolved as AnalyticsTracker.
 */
package di5

import invoice.ErrorState
import invoice.InvoiceSettings
import mo.AnalyticsTracker
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val appModule = module {
    singleOf(InvoiceSettings.Companion::invoke)
    factoryOf(::ErrorState) { bind<AnalyticsTracker>() }
}
