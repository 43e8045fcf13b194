package com.torsano.domain.entities.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.StoryCreator
import app.story.content.InMemoryUserStatusStore
import app.story.content.StoriesRepository
import app.tracking2.NextContentType
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.ReadStatus
import java.util.UUID

@Keep
data class Story(
    val id: String,
    val titles: StoryTitles,
    val profilePictureUri: String,
    val readStatus: ReadStatus,
    val pageCount: Int,
    val isAd: Boolean = false,
    val timestamp: String = "",
    val thumbnails: Thumbnails,
    var pages: List<Page>,
    val categories: List<Category>,
    val adId : String? = null,
    val adIndex: Int? = null,

    val isLive: Boolean,
    val isPinned: Boolean,
    val chipText: String?,
    val publishAt: Long?,
    val sortOrder: Int?,
    val isClip: Boolean,
    val showNew: Boolean,
) : Parcelable {

    /**
     * Data-class equality compares every field, including the random id, so only a story equal to
     * EMPTY in all fields is labelled "EMPTY".
     */
    val dbgName = if(this == Companion.EMPTY) "EMPTY" else if (isPlaceholder) "PLACEHOLDER" else titles.shortDisplay

    /**
     * A single-page ad is shown between stories; any other story, ad or not, yields BETWEEN_PAGES.
     */
    val adPlacement: NextContentType
        get() = if (isAd && pages.count() == 1) NextContentType.BETWEEN_STORIES else NextContentType.BETWEEN_PAGES

    // Falls back to the first page when every page has already been read
    internal fun getFirstUnreadPage(statusRepo: StoriesRepository): Page? {
        // The cast throws ClassCastException unless the repository is an InMemoryUserStatusStore.
        // The read IDs are copied under the store's lock so that filtering works on a stable
        // snapshot.
        val store = statusRepo as InMemoryUserStatusStore
        val pageIds = synchronized(store) { store.readPageIds.toSet() }
        // Returns null only when the story has no pages.
        return pages.filter { it.id !in pageIds }.ifEmpty { pages }.firstOrNull()
    }

    val categoryNames get() = categories.map { it.name }

    internal fun getPage(id: String) = pages.find { it.id == id }

    val pageIds: List<String> get() = pages.map { it.id }

    val isPlaceholder : Boolean get() = id.startsWith("placeholder", ignoreCase = true)

    val isRead : Boolean get() = readStatus == ReadStatus.READ

    val isSpacer : Boolean get() = id.startsWith("STORY_SPACER_", ignoreCase = true)

    /**
     * Field order here is the wire format and must match what StoryCreator reads back; adding,
     * removing or reordering a write breaks unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        titles.writeToParcel(parcel, flags)
        parcel.writeString(profilePictureUri)
        parcel.writeString(readStatus.name)
        parcel.writeInt(pageCount)
        // Booleans go over the wire as 1 or 0 ints.
        parcel.writeInt(if(isAd) 1 else 0)
        parcel.writeString(timestamp)
        thumbnails.writeToParcel(parcel, flags)
        // Lists are prefixed with their size so the reader knows how many entries follow.
        parcel.writeInt(pages.size)
        for (page in pages) {
            page.writeToParcel(parcel, flags)
        }
        parcel.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(parcel, flags)
        }
        parcel.writeString(adId)
        // Nullable numbers are written as a 0/1 presence flag followed by the value only when
        // present, so the reader must check the flag before reading a value.
        if(adIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adIndex)
        }
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isPinned) 1 else 0)
        parcel.writeString(chipText)
        if (publishAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(publishAt)
        }
        if (sortOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sortOrder)
        }
        parcel.writeInt(if (isClip) 1 else 0)
        parcel.writeInt(if (showNew) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * The id is random per process, so EMPTY never equals a story built elsewhere with default
         * values.
         */
        val EMPTY = Story(
            id = UUID.randomUUID().toString(),
            titles = StoryTitles.EMPTY,
            profilePictureUri = "",
            readStatus = ReadStatus.UNREAD,
            pageCount = 0,
            isAd = false,
            timestamp = "",
            thumbnails = Thumbnails.EMPTY,
            pages = emptyList(),
            categories = emptyList(),
            adId = null,
            adIndex = null,
            isLive = false,
            isPinned = false,
            chipText = null,
            publishAt = null,
            sortOrder = null,
            isClip = false,
            showNew = false
        )
        /**
         * This is a getter, so each access builds a new spacer with its own unique id, which
         * isSpacer recognises by prefix.
         */
        val SPACER : Story get() {
            val spacerId = "STORY_SPACER_${UUID.randomUUID()}"
            return Story(spacerId,
                StoryTitles.EMPTY,
                "",
                ReadStatus.UNREAD,
                0,
                false,
                "",
                Thumbnails.EMPTY,
                emptyList(),
                emptyList(),
                null,
                null,
                false,
                false,
                null,
                null,
                null,
                false,
                false)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Story> = StoryCreator()

        /**
         * The range excludes the count, so a count of 3 yields ids "placeholder 0" to "placeholder 2",
         * three stories, all matched by isPlaceholder.
         */
        internal fun placeholders(placeholderCount: Int): List<Story> {
            val placeholders = mutableListOf<Story>()
            for (i in 0 until placeholderCount) {
                placeholders.add(EMPTY.copy(id = "placeholder $i"))
            }
            return placeholders
        }
    }

}
