/*
 * Returns true only when c is false and either a is true or b is non-null.
 */
package app.search5

class BooleanCombiner {
    suspend fun invoke(a: Boolean, b: Boolean?, c: Boolean): Boolean = !c && (a || b != null)
}
