/*
 * The app's Koin module, whose definitions come from ModuleDefinitionLambda.
 */
package app.di6

import org.koin.dsl.module

val appModule = module(moduleDeclaration = ModuleDefinitionLambda)
