/*
 * A singleton supplier that returns what InstanceHolder's shared instance provides, fetching it
 * again on each call.
 */
package app.clips.pager

import androidx.datastore.preferences.protobuf.InstanceHolder
import kotlin.jvm.internal.Lambda

internal object PreferencesDataStoreProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = InstanceHolder.getInstance().provide()
}
