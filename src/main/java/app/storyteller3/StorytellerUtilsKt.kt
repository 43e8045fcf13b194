package app.storyteller3

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.get
import app.stories.list.StoryClickCallback
import com.valtalia.app.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Story link pattern
 *
 * eg: .../open/{UUID}/{UUID}
 * or  .../go/{UUID}/{UUID}
 */
val storyUrlRegex = (
    Regex(
        ".*/(open|go)" +
            "(/([0-9a-fA-F]{8})-(([0-9a-fA-F]{4}-){3})([0-9a-fA-F]{12})){2}" + //// UUID/UUID
            "(|/.*|\\?.*)",
    )
    ) //// any suffix

/**
 * eg: .../open/clip/{UUID}?collectionId={UUID}
 */
val clipUrlRegex = (
    Regex(
        ".*/((open|go)/clip(|s))" + //// /open/clip or /go/clip or /open/clips or /go/clips
            "(/([0-9a-fA-F]{8})-(([0-9a-fA-F]{4}-){3})([0-9a-fA-F]{12}))" + //// UUID of the story
            "\\?collectionId=.*" + //// collectionId param
            "(|/.*|\\?.*)",
    )
    ) //// any suffix

/**
 * Category link pattern
 *
 * eg: .../open/category/{String}
 */
val categoryUrlRegex = (
    Regex(
        ".*/(open|go)/category/(.*)", //// /open/category/{category name}
    )
    )

/**
 * Converts density-independent pixels to raw pixels using the display metrics of the given
 * context, so the result is a fractional float.
 */
fun dipToPixels(
    dipValue: Int,
    ctx: Context,
) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dipValue.toFloat(),
    ctx.resources.displayMetrics,
)

/**
 * Same as dipToPixels, with the float result passed through kx.b_2.c to get an Int.
 */
fun Int.dipToPixelsInt(
    ctx: Context,
) = dipToPixels(this, ctx).roundToInt()

fun dpToPx(dp: Int): Int {
    // Uses the system resources rather than a context, so the density is that of the default
    // display, not of any particular window or configuration.
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).roundToInt()
}

/**
 * Unwraps ContextWrapper layers until an Activity is found; returns null for a plain application
 * or service context.
 */
fun Context.getActivity(): Activity? {
    var it = this
    while (it is ContextWrapper) {
        if (it is Activity) return it
        it = it.baseContext
    }
    return null
}

/**
 * Walks the wrapper chain like getActivity, but stops at the first context that is an
 * androidx.lifecycle.x_2.
 */
fun Context.getLifecycleOwner(): androidx.lifecycle.LifecycleOwner? {
    var it = this
    while (it is ContextWrapper) {
        if (it is androidx.lifecycle.LifecycleOwner) return it
        it = it.baseContext
    }
    return null
}

/**
 * Any exception from parsing becomes Uri.EMPTY, so callers never get an exception from this call.
 */
fun parseUriOrEmpty(url: String?): Uri {
    return try {
        Uri.parse(url)
    } catch (e: Exception) {
        Uri.EMPTY
    }
}

//// For TextView of number of likes and number of views.
@SuppressLint("DefaultLocale")
fun Number.formatCompactCount(): String {
    //// Suffixes for each power of a thousand: none, thousand, million, billion, etc.
    val characters = arrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
    //// The order of magnitude of this number.
    val powerIndex = floor(log10(this.toDouble())).toInt()
    //// Dividing by 3 gives the index of the suffix in characters.
    val suffixIndex = powerIndex / 3
    //// Numbers of at least a thousand that have a suffix are shortened.
    return if (powerIndex >= 3 && suffixIndex < characters.size) {
        //// Format with one decimal place.
        val compactNumber = DecimalFormat("#0.#").format(this.toFloat() / 10.0.pow(suffixIndex * 3))
        // A trailing ".0" is dropped before the suffix is appended; for 1500, the formatted value
        // is "1.5" and the suffix is 'k', for 2000 it is "2" and 'k'.
        compactNumber.removeSuffix(".0") + characters[suffixIndex]
    } else {
        //// Otherwise, format with grouping separators.
        val format = DecimalFormatSymbols(Locale.US)
        // Below 1000 there is no suffix, so the number is printed whole with US grouping; for
        // example, 999 gives "999".
        DecimalFormat("#,##0", format).format(this)
    }
}

/**
 * Queries the activities that can handle the intent, using the call fitting the API level.
 */
fun PackageManager.queryActivities(intent: Intent) =
    // From API 33 on, use only non-deprecated function
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        // Flags value 0 requests no extra resolve options, matching the int overload used on older
        // API levels.
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
    } else {
        // Otherwise, use the backward compatible deprecated call
        queryIntentActivities(intent, 0)
    }

/**
 * Only GradientDrawable backgrounds are changed; any other background is left untouched.
 */
fun View.roundCornersToHeight() {
    // With UNSPECIFIED specs the view reports its natural size, so this works even before layout
    // has run.
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    this.measure(widthMeasureSpec, heightMeasureSpec)
    val drawable = this.background as? GradientDrawable
    drawable?.let {
        // The radius equals the full height, so both ends come out as semicircles (pill shape).
        val radius = this.measuredHeight.toFloat()
        // Eight values give x and y radii for each of the four corners.
        it.cornerRadii = FloatArray(8) { radius }
    }
}

fun View.playShrinkAnimation(onShrinkAnimationComplete: StoryClickCallback = DoNothingClickCallback) {
    val shrinkAnimation = AnimationUtils.loadAnimation(
        context,
        R.anim.storyteller_shrink,
    )
    // Clears any start offset defined in the animation resource, so the shrink starts immediately.
    shrinkAnimation.startOffset = 0
    shrinkAnimation.setAnimationListener(
        AnimationEndListener(onShrinkAnimationComplete),
    )
    startAnimation(shrinkAnimation)
}

fun AppCompatImageView.fadeOut() {
    val fadeAnimation =
        AlphaAnimation(this.alpha, 0.0f) //// animate from the current alpha to 0.0 alpha
    fadeAnimation.fillAfter = true //// Tells the animation to retain its final state when it is done.
    // A zero duration makes the fade take effect at once rather than animating over time.
    fadeAnimation.duration = 0
    fadeAnimation.startOffset = 0 //// Begins a fade immediately.
    fadeAnimation.setAnimationListener(
        FadeOutAnimationListener(DoNothingFadeCallback),
    )
    this.startAnimation(fadeAnimation)
}

/**
 * Recursively collects the view and all its descendants into the set.
 */
fun collectViewTree(
    out: LinkedHashSet<View>,
    view: View,
) {
    out.add(view)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            // The set is insertion-ordered, so views appear in depth-first pre-order with parents
            // before their children.
            collectViewTree(out, view[i])
        }
    }
}

/**
 * The view and all its descendants, parents before children (Storyteller.activityReentered walks
 * them in reverse).
 */
fun View.collectViewTree(): LinkedHashSet<View> = LinkedHashSet<View>().also { collectViewTree(it, this) }
