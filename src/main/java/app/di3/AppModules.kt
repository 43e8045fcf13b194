/*
 * Builds one list of Koin modules: this package's module plus two others.
 */
package app.di3

import org.koin.dsl.module

val AppModules = module(moduleDeclaration = AppModulesDefinition) +
        listOf(
            app.di5.appModule,
            app.di.synetor.module
        )
