/*
 * Registers one shared Base64Codec instance as a Koin singleton.
 */
package app.di25

import app.capture.Base64Codec
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    val module: Module = module {
        single { Base64Codec() }
    }
}
