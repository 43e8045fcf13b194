package android.support.v4.media

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import app.serialization2.UiTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

/*
 * The static call form of f_2's view and theme helpers (`f_2.A(view, drawable)`), as the search
 * screen (com/torsano/ui/search/SearchFragment.kt) calls them: each runs the companion's
 * extension of the same letter on its first argument (C and D have theirs in the companion).
 */

fun f_2.Companion.A(view: ImageView, drawable: StorytellerDrawable?) = view.A(drawable)

fun f_2.Companion.B(bar: ProgressBar, @ColorInt color: Int) = bar.B(color)

fun f_2.Companion.E(fragment: Fragment, args: Array<Pair<String, Any?>>) = fragment.E(*args)

fun f_2.Companion.t(theme: UiTheme.Theme, columns: Int): UiTheme.Theme = theme.t(columns)
