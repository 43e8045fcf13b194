/*
 * Returns the value held by ThemeBuilderHolder's shared instance, looked up anew on every
 * invocation.
 */
package onboarding2

import androidx.datastore.preferences.protobuf.ThemeBuilderHolder
import kotlin.jvm.internal.Lambda

internal object ThemeBuilderProvider : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return ThemeBuilderHolder.getInstance().get()
    }


}
