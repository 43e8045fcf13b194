/*
 * Callable that supplies values for ClipCategoryDetailsActivity wiring, chosen by switchIndex. It
 * returns the captured MemoryCache, a lazily resolved owner's view model store, the required clip
 * id from the launch intent, or, for any other index, an owner produced by a captured function.
 */
package app.di7

import androidx.lifecycle.ViewModelStoreOwner
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import kotlin.Lazy
import coil.memory.MemoryCache

class ClipCategoryDetailsLambda(
    val captured: Any,
    val switchIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (switchIndex) {
            0 -> {
                val memoryCache: MemoryCache = captured as MemoryCache
                memoryCache
            }

            1 -> ((captured as Lazy<*>).value as ViewModelStoreOwner).viewModelStore

            2 -> (captured as ClipCategoryDetailsActivity).intent.getStringExtra("ARG_CLIP_ID")
                ?: throw IllegalArgumentException("Intent missing required extra:[clipId] ARG_CLIP_ID")

            else -> (captured as Function0<*>).invoke() as ViewModelStoreOwner
        }
    }
}
