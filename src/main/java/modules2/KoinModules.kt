/*
 * Lists the Koin modules to load: an empty module and the app module.
 */
package modules2

import di6.AppModule
import org.koin.dsl.module

object KoinModules {

    val allModules = listOf(
        module { },
        AppModule.appModule
    )

}
