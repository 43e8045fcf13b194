/*
 * Returns true only when first and second are true and third is false.
 */
package app.pager.flows

class BooleanCombineLambda {
    suspend operator fun invoke(first: Boolean, second: Boolean, third: Boolean): Boolean = first && second && !third
}
