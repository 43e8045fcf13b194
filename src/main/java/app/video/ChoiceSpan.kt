/*
 * Tags a text range with its choice, and data-class equality compares only choice.
 */
package app.video

import app.clips.pager.StringChoice

data class ChoiceSpan(
    val choice: StringChoice
)
