/*
 * Provider that calls n_2.c() again on every invoke and returns its datasourceManager.
 */
package app.search5

import androidx.datastore.preferences.protobuf.n_2

object PicodiOption : () -> Any? {

    override fun invoke(): Any? {
        return n_2.c().datasourceManager
    }

}
