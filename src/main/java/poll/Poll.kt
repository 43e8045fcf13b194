package poll

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class Poll(
    val pollId: String,
    val engagementUnitId: String,
    val backgroundUri: String,
    val backgroundVideoUri: String,
    val answers: List<PollAnswer>,
    val selectedAnswerId: String? = null,
    val sideBySideLayout: Boolean = false,
    val question: String = ""
) : Parcelable {
    /**
     * Only an empty backgroundVideoUri means no video; blank text still counts as one.
     */
    val hasBackgroundVideo: Boolean
        get() = backgroundVideoUri != ""

    companion object {
        /**
         * Every field is empty except engagementUnitId "0", and answers is an empty list.
         */
        val EMPTY = Poll("", "0", "", "", emptyList())
    }
}
