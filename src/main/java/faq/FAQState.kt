/*
 * Immutable UI state for the FAQ screen, which starts out loading.
 */
package faq

data class FAQState(
    val isLoading: Boolean = true,
    val faq: String? = null,
    val exceptionText: String? = null
)
