/*
 * Describes one banner in a slider as a SliderItem, with its link, position, redirect target and
 * category ids; most of its fields are nullable.
 */
package slider

data class SliderBannerItem(val link: String,
                            val type: Int?,
                            val position: Int,
                            val containsAlco: Boolean?,
                            val redirectUrl: String?,
                            val isExternalUrl: Boolean?,
                            val redirectable: Boolean?,
                            val mainCategoryId: Long?,
                            val categoryId: Long?) : SliderItem() {

    /**
     * Returns a new item in which only link is replaced and every other field is copied, the same
     * result as copy(link = link).
     */
    fun withLink(link: String): SliderBannerItem {
        return SliderBannerItem(link, type, position, containsAlco, redirectUrl, isExternalUrl, redirectable, mainCategoryId, categoryId)
    }
}
