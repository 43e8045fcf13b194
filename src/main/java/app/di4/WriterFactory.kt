/*
 * Koin creates a new HideInfoMessagesUseCase per request, resolving its single argument by type.
 */
package app.di4

import app.stories.infomessages.HideInfoMessagesUseCase
import org.koin.dsl.module

val writerModule = module {

    factory<HideInfoMessagesUseCase> { HideInfoMessagesUseCase(get()) }
}
