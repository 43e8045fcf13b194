/*
 * Koin wiring for info messages: a new repository is created on each request and bound as
 * InfoMessagesProvider, while a single data source instance is shared.
 */
package di

import app.infomessages2.InfoMessagesProvider
import app.infomessages2.InfoMessagesDataSource
import app.infomessages2.InfoMessagesRepository
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val infoMessagesModule = module {
    factoryOf(::InfoMessagesRepository) { bind<InfoMessagesProvider>() }

    singleOf(::InfoMessagesDataSource)
}
