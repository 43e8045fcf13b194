/*
 * Returns the datasourceManager of n_2.c() each time it is invoked.
 */
package app.stories.ui

import androidx.datastore.preferences.protobuf.n_2

object ServiceLocatorLambda : () -> Any {
    override fun invoke(): Any = n_2.c().datasourceManager
}
