/*
 * Builds the Koin module by applying AppModuleDefinition, with eager creation turned off.
 */
package app.di18

import org.koin.dsl.module

val screenModule = module(false, AppModuleDefinition)
