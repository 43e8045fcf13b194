/*
 * A singleton no-argument function that does nothing, usable wherever a () -> Unit is required.
 */
package app.clips.pager

import kotlin.jvm.internal.Lambda

internal object UnitLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {}
}
