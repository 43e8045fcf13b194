/*
 * Applies synthetic bold or italic to a resolved platform typeface when the font lacks the
 * requested weight or style. Any argument that is not a Typeface is returned unchanged. Below API
 * 28 it picks a Typeface.create style constant. From API 28 it passes an explicit weight and
 * italic flag to VariableTypefaceFactory.
 */
package font

import android.graphics.Typeface
import android.os.Build

fun adjustTypeface(style: Int, androidTypeface: Any, resolveFont: FontSpec, targetWeight: FontWeight, flags: Int): Any {
    val isAndroidTypeface = androidTypeface !is Typeface
    if (isAndroidTypeface)
        return androidTypeface
    var currentTypeface = androidTypeface as Typeface
    // Bold is synthesized only when the font's weight is below SyntheticBoldThreshold and the
    // target is at or above it, so a font already at or above the threshold is never emboldened.
    val shouldBoldFont = (FontSynthesis.matches(style, 1) || FontSynthesis.matches(style, 2)) && resolveFont.getWeight() != targetWeight && targetWeight >= FontWeight.SyntheticBoldThreshold && resolveFont.getWeight().weight < FontWeight.SyntheticBoldThreshold.weight
    val shouldItalicStyle = (FontSynthesis.matches(style, 1) || FontSynthesis.matches(style, 3)) && !FontStyle.matches(flags, resolveFont.getStyle())
    if (shouldItalicStyle || shouldBoldFont) {
        if (Build.VERSION.SDK_INT < 28) {
            val boldAndItalic = shouldItalicStyle && FontStyle.matches(flags, 1)
            // The values follow the Typeface style constants: 3 is BOLD_ITALIC, 1 is BOLD, 2 is
            // ITALIC and 0 is NORMAL.
            val pbl = if (boldAndItalic && shouldBoldFont)
                3
            else if (shouldBoldFont)
                1
            else if (boldAndItalic)
                2
            else
                0
            currentTypeface = Typeface.create(androidTypeface, pbl)
        } else {
            // use the target weight when synthesizing bold, else the font's own weight
            val pbl = (if (shouldBoldFont) targetWeight else resolveFont.getWeight()).weight
            // use the requested style when synthesizing italic, else the font's own style
            val fontStyle = if (shouldItalicStyle) FontStyle.matches(flags, 1) else FontStyle.matches(resolveFont.getStyle(), 1)
            currentTypeface = VariableTypefaceFactory.create(androidTypeface, pbl, fontStyle)
        }
    }
    return currentTypeface
}
