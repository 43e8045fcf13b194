/*
 * Combines two Boolean flags with logical AND as a suspend function.
 */
package app.clips.pager

internal class BooleanAndSuspendLambda {
    public suspend fun invoke(first: Boolean, second: Boolean): Boolean =
        first && second
}
