/*
 * Shows a time label in the owner's timeTextView and sets a spoken content description for it, but
 * only while the style's timestamp is enabled.
 */
package app.clips.pager

import com.valtalia.app.R

internal class TimeDescriptionUpdater(
    private val viewModel: StoryFragment,
) : suspend (String) -> Unit {
    override suspend fun invoke(
        description: String,
    ) {
        val y = viewModel
        var content = description
        // When timestamps are disabled, the label and its description are left unchanged. When
        // they are enabled, binding must be non-null or !! throws.
        if (y.style.timestamp.isEnabled) {
            val binding = y.binding!!
            with(binding.timeTextView) {
                setText(content)

                // The anchors require the whole label to be digits followed by one unit letter, so
                // "5h" matches but "5h ago" does not.
                val hourRegex = Regex("^(\\d+)h$")
                val minuteRegex = Regex("^(\\d+)m$")

                // Spoken form of short labels such as "5h" or "12m".
                when {
                    hourRegex.containsMatchIn(content) -> {
                        val matchResult = hourRegex.find(content)
                        if (matchResult != null) {
                            // A digit run too long for an Int makes toInt throw
                            // NumberFormatException.
                            val (amountStr) = matchResult.destructured
                            // For "5h", the captured "5" both picks the plural form and fills the
                            // format argument, giving the hours plural text for 5.
                            content = resources.getQuantityString(R.plurals.hours, amountStr.toInt(), amountStr.toInt())
                        }
                    }

                    minuteRegex.containsMatchIn(content) -> {
                        val matchResult = minuteRegex.find(content)
                        if (matchResult != null) {
                            val (amountStr) = matchResult.destructured
                            content = resources.getQuantityString(R.plurals.minutes, amountStr.toInt(), amountStr.toInt())
                        }
                    }
                }

                // A label that matches neither pattern uses its raw text as the description.
                contentDescription = content
            }
        }
    }
}
