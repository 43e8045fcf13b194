/*
 * Suspending logical AND of two booleans; both are evaluated before the call.
 */
package app.clips.pager

internal suspend fun BooleanAndSuspend(first: Boolean, second: Boolean): Boolean = first && second
