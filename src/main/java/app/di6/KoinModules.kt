package app.di6

import i00.module

/**
 * Module built from ModuleDefinitionLambda, holding the age verification bindings.
 */
val appModule = module(moduleDeclaration = ModuleDefinitionLambda)
