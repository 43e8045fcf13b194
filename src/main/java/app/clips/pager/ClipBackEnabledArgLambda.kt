/*
 * Reads the ARG_CLIP_IS_BACK_ENABLED flag from the fragment's arguments on each call, and returns
 * false when the key is absent.
 */
package app.clips.pager

import kotlin.jvm.internal.Lambda

internal class ClipBackEnabledArgLambda(
    private val fragment: ClipsFragment,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = fragment.requireArguments().getBoolean("ARG_CLIP_IS_BACK_ENABLED", false)
}
