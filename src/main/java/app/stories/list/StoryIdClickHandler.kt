/*
 * Handles a story click, using the adapter's released flag as a lock so only one click is
 * processed at a time. The flag is cleared at once if no non-placeholder story has the id.
 * Otherwise it is cleared in the shrink animation callback, after the click is reported.
 */
package app.stories.list

import android.view.View
import app.storyteller3.playShrinkAnimation
import story.viewholder.BaseStoryCell

class StoryIdClickHandler(
    private val adapter: StoryListAdapter,
    private val holder: BaseStoryCell
) : (String, View) -> Unit {

  override fun invoke(id: String, view: View) {
    if (adapter.released.compareAndSet(false, true).not()) return

    val story = adapter.stories.firstOrNull { it.id == id && !it.isPlaceholder }.also {
      if (it == null) adapter.released.set(
          false
      )
    }
    story?.let {
      holder.itemView.playShrinkAnimation {
        adapter.visibilityListener?.onStoryClick(it, view)
        adapter.released.set(false)
      }
    }
  }
}
