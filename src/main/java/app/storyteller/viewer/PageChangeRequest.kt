package app.storyteller.viewer

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page

/**
 * Request to change the active page in the stories viewer.
 *
 * @property page the target page to display
 * @property openedReason the reason for opening the page
 * @property smooth whether to use smooth scrolling
 */
class PageChangeRequest(
    val page: Page,
    val openedReason: OpenedReason
) {
    /**
     * Always true, so it never affects equality between instances.
     */
    val smooth = true

    /**
     * Equality compares only page and openedReason.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageChangeRequest) return false

        if (page != other.page) return false
        if (openedReason != other.openedReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + openedReason.hashCode()
        // As smooth is constant, this adds the same term to every hash and stays consistent with
        // equals.
        result = 31 * result + if (smooth) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PageChangeRequest(page=$page, openedReason=$openedReason, smooth=$smooth)"
    }
}
