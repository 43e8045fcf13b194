/*
 * Builds one Koin module whose declarations come from running AppModuleDefinition.
 */
package app.di.bindings

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModuleHolder {
    val appModule: Module = module(moduleDeclaration = AppModuleDefinition)
}
