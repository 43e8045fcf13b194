/*
 * Bundles a story, its page, their positions, the category names and a last-page flag into one
 * Parcelable. It is passed to the search screen as ARG_STORY_PARCEL.
 */
package app.search5

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class StoryParcel(
    val story: Story,
    val storyPosition: Int,
    val page: Page,
    val pagePosition: Int,
    val categories: List<String>,
    val isLastPage: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Fields are written in constructor order, and Story and Page write themselves inline.
        // StoryParcelCreator must read them back in exactly this sequence.
        story.writeToParcel(out, flags)
        out.writeInt(storyPosition)
        page.writeToParcel(out, flags)
        out.writeInt(pagePosition)
        out.writeStringList(categories)
        // The flag is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (isLastPage) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryParcel> = StoryParcelCreator()
    }
}
