package app.invoice

import org.koin.dsl.module

/** The invoice data store and repository (the checkout and profile view models read InvoiceRepository). */
val invoiceModule = module {
    single { InvoiceDataStore(get(), get()) }
    single<InvoiceRepository> { InvoiceRepositoryImpl(get(), get()) }
}
