package app.di8

import com.appsflyer.AppsFlyerLib
import kotlin.jvm.internal.Lambda

/**
 * Supplies the AppsFlyerLib shared instance; scope and params are ignored.
 */
class AppsFlyerProvider(arity: Int) : Lambda<AppsFlyerLib>(arity),
    Function2<h00.b_2, e00.a_2, AppsFlyerLib> {

    /**
     * Returns the library's shared instance instead of building a new one.
     */
    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): AppsFlyerLib = AppsFlyerLib.getInstance()

    companion object {
        @JvmField
        val instance = AppsFlyerProvider(2)
    }
}
