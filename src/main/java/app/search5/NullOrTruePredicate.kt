/*
 * Yields true when disabled is null. Otherwise it yields whatever items holds.
 */
package app.search5

class NullOrTruePredicate : suspend (Boolean?, Boolean) -> Boolean {

    override suspend fun invoke(disabled: Boolean?, items: Boolean): Boolean {
        return disabled == null || items
    }
}
