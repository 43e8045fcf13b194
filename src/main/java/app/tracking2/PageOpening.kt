/*
 * Describes a story page being opened, together with the reason it was opened. It counts as empty
 * when either the story or the page is the EMPTY placeholder. Equality and hashing compare story,
 * page and reason, and toString prints the internal title, page number and reason.
 */
package app.tracking2

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class PageOpening(
    val story: Story,
    val page: Page,
    val reason: OpenedReason,
) {
    val isEmpty = story == Story.EMPTY || page == Page.EMPTY

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageOpening) return false

        if (story != other.story) return false
        if (page != other.page) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = story.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        // indexOf returns -1 for a page that is not in the story, so the string shows page #0.
        val pageNumber = story.pages.indexOf(page) + 1
        return "${story.titles.internal}; page #$pageNumber; $reason"
    }
}
