/*
 * Ignores the passed throwable and starts the host activity's postponed enter transition if it is
 * attached.
 */
package app.clips.pager

class StartPostponedTransitionLambda(private val fragment: ClipsFragment) : (Throwable?) -> Unit {
    public override operator fun invoke(t: Throwable?) {
        fragment.activity?.startPostponedEnterTransition()
    }
}
