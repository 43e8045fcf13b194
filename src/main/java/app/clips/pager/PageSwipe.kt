/*
 * PageEvent that carries the direction of a swipe between pages.
 */
package app.clips.pager

data class PageSwipe(
    val direction: SwipeDirection
) : PageEvent()
