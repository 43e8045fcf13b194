package app.stories.list

/** Runs when a story cell's click animation has finished. */
fun interface StoryClickCallback {
    fun onAnimationComplete()
}
