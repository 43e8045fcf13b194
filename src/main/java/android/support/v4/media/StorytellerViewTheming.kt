package android.support.v4.media

import android.support.v4.media.f_2.Companion.A
import android.support.v4.media.f_2.Companion.C
import android.support.v4.media.f_2.Companion.D
import android.widget.ImageView
import android.widget.TextView
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont

/** The theme's [font] on [view] (the shared helper `f_2.D`), keeping the view's weight and italic flag. */
fun applyFont(view: TextView, font: StorytellerFont?) = view.D(font)

/** Rewrites the text in the theme's [case] (the shared helper `f_2.C`). */
fun TextView.applyTextCase(case: TextCaseTheme) = C(case)

/** Shows the theme's [drawable], a resource or a url loaded by coil (the shared helper `f_2.A`). */
fun ImageView.setStorytellerDrawable(drawable: StorytellerDrawable?) = A(drawable)
