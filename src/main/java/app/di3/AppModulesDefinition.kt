/*
 * Registers the cart synchronizer as one shared instance, and a new basket API per lookup.
 */
package app.di3

import org.koin.dsl.ModuleDeclaration

val AppModulesDefinition: ModuleDeclaration = {
    single(definition = CartSingletonDefinition)
    factory(definition = CartFactoryDefinition)
}
