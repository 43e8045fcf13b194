/*
 * Pushes each collected progress value into the story fragment's progress bar. binding!! throws
 * once the binding has been cleared.
 */
package app.clips.pager

class ProgressUpdateCoroutine(private val fragment: StoryFragment) : suspend (Float) -> Unit {
    override suspend fun invoke(progress: Float) {
        val binding = fragment.binding!!
        binding.progressBar.setProgress(progress)
    }
}
