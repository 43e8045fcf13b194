package poll

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so answers travel inside a parcelled Poll.
 */
@Parcelize
internal data class PollAnswer(
    val imageUri: String,
    val voteCount: Int,
    val title: String,
    val id: String
) : Parcelable
