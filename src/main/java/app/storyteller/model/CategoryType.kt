package app.storyteller.model

/** A story category shown in a list; value is the category id the stories SDK is asked for. */
enum class CategoryType(val value: String) {
    DEFAULT("default"),
    DELIVERY("delivery"),
}
