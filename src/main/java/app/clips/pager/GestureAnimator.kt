package app.clips.pager

/**
 * The end action of the pager's snap-back animation after a drag-to-dismiss that did not close
 * (PagerGestureCollector): the container is already back at full size, so nothing is left to do.
 */
object GestureAnimator : () -> Unit {
    override fun invoke() {}
}
