package marketing

/** What a marketing event records: an app visit or a look at a category or product. */
enum class AnalyticsEventType {
    VISIT,
    CATEGORY_DETAILS,
    PRODUCT_DETAILS,
}
