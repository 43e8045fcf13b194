/*
 * Singleton factory that returns clipScopeManager from the object given by n_2.c() on each call.
 */
package app.clips.pager

internal object PreferencesDataStoreFactory : () -> Any {
    override fun invoke(): Any =
        androidx.datastore.preferences.protobuf.n_2.c().clipScopeManager
}
