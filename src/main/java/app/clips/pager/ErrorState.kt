/*
 * Wraps a Throwable as a page drag event whose equality, hash code and text depend only on that
 * error.
 */
package app.clips.pager

class ErrorState(
    val error: Throwable,
) : PageDragEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, including null, is unequal.
        if (other !is ErrorState) return false
        val otherState = other as ErrorState
        if (error != otherState.error) return false
        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "Error(error=$error)"
    }
}
