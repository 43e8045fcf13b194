/*
 * Lists the reasons content was opened, each paired with the string used when it is serialized;
 * the empty companion object lets extension functions be attached to the enum type.
 */
package com.torsano.domain.entities

import androidx.annotation.Keep

@Keep
enum class OpenedReason(val serializedValue: String){
    STORY_LIST_TAPPED("storyListTap"),
    CLIP_LIST_TAPPED("clipListTap"),
    CATEGORY_LIST_TAP("categoryListTap"),
    CATEGORY_LIST_BACK("categoryListBack"),
    STORY_DEEP_LINK("deepLink"),
    STORY_CLIP_NAVIGATION("swipe"),
    STORY_AUTO_PLAYBACK("automaticPlayback"),
    SEARCH_TAP("searchTap"),
    STORY_TAP("tap");

    companion object
}
