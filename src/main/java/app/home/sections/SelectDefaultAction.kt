/*
 * Sends CategoryEvent.Reload to onSelect every time it is invoked.
 */
package app.home.sections

import app.category.CategoryEvent

class SelectDefaultAction(
    private val onSelect: (CategoryEvent) -> Unit
) {
    operator fun invoke() = onSelect(CategoryEvent.Reload)
}
