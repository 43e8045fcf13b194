/*
 * Koin module that builds a new PushTokenHolder from PushTokenRepository each lookup.
 */
package di6

import app.push.PushTokenRepository
import org.koin.dsl.module
import push.PushTokenHolder

object AppModule {
    val appModule = module {
        factory { PushTokenHolder(get<PushTokenRepository>()) }
    }
}
