package com.torsano.domain.usecases.attributes

/**
 * The user's custom attributes and followed clip categories (Storyteller.user), sent with feed
 * requests (app/clips3/ClipsRepository.kt, app/story/content/StoryListLoader.kt). Stored by
 * app/userattributes/SharedPrefsRepository.kt.
 */
interface UserAttributes {
    val customAttributes: Map<String, String>
    fun setCustomAttribute(key: String, value: String?)
    fun removeCustomAttribute(key: String)
    fun addFollowedCategories(categories: List<String>)
    fun addFollowedCategory(category: String)
    fun removeFollowedCategory(category: String)
    fun getFollowedCategories(): Set<String>
}
