/*
 * Zero-argument function whose work is chosen by arity. Arity 0 builds a ClipFollowViewModel
 * through a ClipFragment's factory, from its bottom inset, its clip and its pager view model's
 * analytics tracker.
 */
package app.clips.pager

class ClipFollowModelLambda(
    val paramValue1: Any,
    val arity: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return  when (arity) {
            0 -> {
                paramValue1 as ClipFragment
                 return with(ClipFollowViewModel) {
                     paramValue1.clipFollowViewModelFactory.create(
                         paramValue1.bottomInsetLazy.value,
                         paramValue1.clip,
                         ClipFragment.Companion.clipPagerViewModelOf(paramValue1).analyticsTracker
                     )
                 }
            }
            else -> {
                // Any arity other than 0 needs paramValue1 to be a Lazy whose value is a
                // ViewModelStoreOwner, or these casts throw ClassCastException.
                val paramValue2= (paramValue1 as kotlin.Lazy<Any>).value as androidx.lifecycle.ViewModelStoreOwner
                paramValue2.viewModelStore
            }
        }

    }
}
