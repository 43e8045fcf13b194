package app.storyteller.viewer

import app.storyteller3.categoryUrlRegex

// The ids a stories deep link carries (Storyteller.openDeepLink), read with the link patterns of
// app/storyteller3/StorytellerUtilsKt.kt.

private const val UUID = "[0-9a-fA-F]{8}-(?:[0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}"

/** `.../open/category/{name}`: the name, or null when it is empty. */
fun StorytellerDataSource.Companion.extractCategoryId(link: String): String? =
    categoryUrlRegex.find(link)?.groupValues?.get(2)?.substringBefore('?')?.takeIf { it.isNotEmpty() }

/** `.../open/clip/{clipId}?collectionId={collectionId}`: both ids, or null when one is missing. */
fun StorytellerDataSource.Companion.extractClipAndCollectionId(link: String): Pair<String, String>? {
    val clipId = Regex(".*/(?:open|go)/clips?/($UUID)").find(link)?.groupValues?.get(1) ?: return null
    val collectionId = Regex("[?&]collectionId=([^&/?]+)").find(link)?.groupValues?.get(1) ?: return null
    return clipId to collectionId
}

/** `.../open/{storyId}/{pageId}`: the story and page ids, each null when absent. */
fun StorytellerDataSource.Companion.extractStoryAndPageId(link: String): Pair<String?, String?> {
    val ids = Regex("/(?:open|go)/($UUID)/($UUID)").find(link)?.groupValues
        ?: return Regex("/(?:open|go)/($UUID)").find(link)?.groupValues?.get(1) to null
    return ids?.get(1) to ids?.get(2)
}
