/*
 * Immutable screen action carrying whether the dismissal is animated and an optional reason.
 */
package app.dismiss

internal data class DismissScreen internal constructor(
    public val animated: Boolean,
    public val reason: String?,
) : ScreenAction()
