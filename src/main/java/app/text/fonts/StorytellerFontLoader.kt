/*
 * Resolves a platform Typeface for a font configuration and a weight, and wraps it for Compose.
 * loadTypeface takes one of two paths: asset font files keyed by weight, or a font resource that
 * is re-weighted after loading. rememberStorytellerFont reads the current Context and turns the
 * result into a Compose FontFamily. A null configuration gives null at both levels, so callers
 * keep their own default.
 */
package app.text.fonts

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.os.Build
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface as ComposeTypeface
import androidx.core.content.res.ResourcesCompat
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont

/**
 * Loads a Typeface from assets or resources
 */
fun loadTypeface(
    font: StorytellerFont?,
    context: Context,
    weight: StorytellerFont.StorytellerFontWeight
): Typeface? {
    val weightValue = weight.weight
    // Fallback used when a file or resource font can't be produced, built from the system default
    // face and the weight value.
    val defaultTypeface = Typeface.create(Typeface.DEFAULT, weightValue)

    return when (font) {
        is StorytellerFont.FontFile -> {
            val dir = font.path
            val files = font.fonts

            // A weight with no entry in the map gives null here, which leads to a fallback face.
            val fileName = files[weight]

            // On API 29+ the weight is set explicitly on the font; load errors are logged and
            // become null, which then falls back to the weighted default.
            val loaded: Typeface? = if (Build.VERSION.SDK_INT >= 29) {
                if (fileName != null) {
                    try {
                        val assetFont = Font.Builder(context.assets, "$dir/$fileName")
                            .setWeight(weightValue)
                            .build()
                        val fontFamily = android.graphics.fonts.FontFamily.Builder(assetFont).build()
                        Typeface.CustomFallbackBuilder(fontFamily).build()
                    } catch (e: Exception) {
                        Log.e("StorytellerFontLoader", "Error loading font: $dir/$fileName", e)
                        null
                    }
                } else {
                    null
                }
            } else {
                // Below API 29, createFromAsset has no weight control, and failures or missing
                // files return Typeface.DEFAULT directly instead of the weighted default.
                if (fileName != null) {
                    try {
                        Typeface.createFromAsset(context.assets, "$dir/$fileName")
                    } catch (e: Exception) {
                        Log.e("StorytellerFontLoader", "Font file not found: $dir/$fileName", e)
                        Typeface.DEFAULT
                    }
                } else {
                    Typeface.DEFAULT
                }
            }
            loaded ?: defaultTypeface
        }
        is StorytellerFont.FontResource -> {
            val resourceId = font.resource

            // A resource id of 0 is treated as no font and skips the lookup.
            val baseTypeface = if (resourceId != 0) {
                ResourcesCompat.getFont(context, resourceId)
            } else {
                null
            }

            // Apply the requested weight to the loaded font
            baseTypeface?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On Android 9+, we can create a variant with weight
                    Typeface.create(it, weightValue, false)
                } else {
                    // Older Android versions only distinguish bold and normal
                    Typeface.create(it, if (weightValue > 599) Typeface.BOLD else Typeface.NORMAL)
                }
            } ?: defaultTypeface
        }
        // No configuration gives no typeface rather than a default, so the caller decides.
        null -> null
    }
}

/**
 * Creates a FontFamily from a StorytellerFont configuration
 */
@Composable
fun rememberStorytellerFont(
    font: StorytellerFont?,
    weight: StorytellerFont.StorytellerFontWeight
): FontFamily? {
    val context = LocalContext.current
    // The typeface is loaded again on each call, and a null result gives a null FontFamily.
    return loadTypeface(font, context, weight)?.let {
        FontFamily(ComposeTypeface(it))
    }
}
