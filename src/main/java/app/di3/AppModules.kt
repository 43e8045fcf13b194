package app.di3

import app.di5.DiModule
import app.di.synetor.SyneTorModules
import org.koin.dsl.module

/**
 * Combines this file's declaration with two other modules into one list, so all three load
 * together.
 */
val AppModules = module(moduleDeclaration = AppModulesDefinition) +
        listOf(
            DiModule.appModule,
            SyneTorModules.module
        )
