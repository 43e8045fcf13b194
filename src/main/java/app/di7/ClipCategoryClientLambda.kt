/*
 * Callable that returns one of three values derived from what it captured, chosen by switchIndex.
 * Index 0 returns the captured OkHttpClient itself, 1 returns the view model store of a lazily
 * resolved owner, and any other index returns the scope controller for a
 * ClipCategoryDetailsActivity.
 */
package app.di7

import androidx.lifecycle.ViewModelStoreOwner
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import kotlin.Lazy
import okhttp3.OkHttpClient
import app.storyteller.viewer.ScopeId

class ClipCategoryClientLambda(
    val captured: Any,
    val switchIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (switchIndex) {
            0 -> {
                val okHttpClient = captured as OkHttpClient
                okHttpClient
            }

            // Reading value initializes the Lazy here if that has not already happened.
            1 -> ((captured as Lazy<*>).value as ViewModelStoreOwner).viewModelStore

            else -> {
                val thisRef: ClipCategoryDetailsActivity = captured as ClipCategoryDetailsActivity
                // The lookup through clipScopeManager runs on every call; its result is not
                // cached.
                androidx.datastore.preferences.protobuf.n_2.c().clipScopeManager.getScopeControllerById(
                    thisRef.dependencies
                )
            }
        }
    }
}
