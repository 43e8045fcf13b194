/*
 * Groups shelf, level, levelColor and path, each of which may be null.
 */
package app.processing2

@Suppress("MemberVisibilityCanBePrivate")
data class PickInfo(
    val shelf: Int?,
    val level: Int?,
    val levelColor: String?,
    val path: Long?
)
