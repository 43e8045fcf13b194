/*
 * Joins an empty Koin module with two shared modules into one list.
 */
package modules3

import app.synetor.di.SyneTorModule
import app.di.bindings.AppModuleHolder
import org.koin.dsl.module

object AppModules {
    val modules = module { } + listOf(
        AppModuleHolder.appModule,
        SyneTorModule.module,
    )
}
