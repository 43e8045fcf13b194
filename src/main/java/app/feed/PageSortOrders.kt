/*
 * Builds three shared comparators once in a companion object; the story and page orders are chains
 * of tie-breakers.
 */
package app.feed

internal class PageSortOrders {
    companion object {
        /**
         * then() consults each next comparator only when every earlier one ties, and reversed()
         * flips the sort-order and publish-at comparators' own direction.
         */
        val storySortOrder =
            PinnedStoryComparator()
                .then(LiveStoryComparator())
                .then(ReadStatusComparator())
                .then(SortOrderComparator().reversed())
                .then(PublishAtDescComparator().reversed())
                .then(StoryIdComparator())

        val pageSortOrder =
            PinnedFirstComparator()
                .then(LiveFirstComparator())
                .then(EntryRoundingComparator())
                .then(EntrySortOrderComparator().reversed())
                .then(EntryPublishAtComparator().reversed())
                .then(EntryIdComparator())

        val defaultSortOrder = EntrySortOrderComparatorAlt()
    }
}
