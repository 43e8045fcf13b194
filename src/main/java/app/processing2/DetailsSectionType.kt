package app.processing2

/** Section of a product's details page; the order is the order the sections are shown in. */
enum class DetailsSectionType {
    INFORMATION,
    INGREDIENTS,
    DIETARY,
    STORAGE,
    MISC,
    NUTRITION,
}
