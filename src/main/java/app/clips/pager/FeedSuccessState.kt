/*
 * Success state of a clip feed page, holding the feed header, its clips and the clip now shown.
 */
package app.clips.pager

import app.clip.model.Clip

public data class FeedSuccessState(
    val feedTitle: String?,
    val feedTitleImageUrl: String?,
    val clips: List<Clip>,
    val currentClip: Clip
) : ClipPageData() {
    /**
     * Labels the output Success(...) instead of the class name.
     */
    override fun toString(): String =
        "Success(feedTitle=$feedTitle, feedTitleImageUrl=$feedTitleImageUrl, clips=$clips, currentClip=$currentClip)"
}
