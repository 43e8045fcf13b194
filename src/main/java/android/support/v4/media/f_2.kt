/*
 * Pairs an abstract base type with a set of static helpers. The base runs its abstract L() under a
 * bounded exponential backoff in H(), guards K() in an RxJava-style subscribe wrapper in J(), and
 * gives no-op defaults for the Coil ImageRequest.Listener callbacks. The companion object holds
 * two nullable dependency-graph slots and extension helpers. These helpers style Android views,
 * render like and share actions in Compose, read typed attributes, turn clips into single-page
 * stories, prefix attribute maps and launch activities. The helpers share no state with one
 * another and work only on their receiver and arguments.
 */
package android.support.v4.media

import storyplayer.actions.LikeAction
import actions.LikeIconShape
import storyplayer.actions.PlayerAction
import storyplayer.actions.ShareAction
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import com.valtalia.app.R
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus
import com.torsano.ui.common.debounceClickable
import app.di.AppComponent
import app.di.FeatureComponent
import app.text.fonts.loadTypeface as getTypeFace
import thumbnail.ThumbnailSize
import app.clip.model.Clip as VideoClip
import app.serialization2.UiTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.storyteller3.formatCompactCount
import app.video.RoundOutlineProvider
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.io.IOException
import java.util.Locale
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

abstract class f_2 : ImageRequest.Listener {

    constructor()

    constructor(kind: Int)

    // Runs the task, retrying with an exponential delay while it fails with an IOException
    @Throws(IOException::class)
    fun H(): Any {
        // Five is a ceiling, not the number of runs: the task runs at most four times, because a
        // failure seen when remaining has dropped to 1 is rethrown without sleeping.
        var attemptsLeft = 5
        var attempt = 0
        while (true) {
            val remaining = attemptsLeft - 1
            if (attemptsLeft <= 0) {
                throw RuntimeException("Cannot back off")
            }
            attempt++
            try {
                return L()
            } catch (e: IOException) {
                // The wait is 250 ms times 2 to the power of attempt, capped at 5000 ms. Failures
                // one to three wait 500, 1000 and 2000 ms; the fourth failure computes 4000 but
                // rethrows instead.
                val delay = min((2.0.pow(max(0, attempt)) * 250L).toLong(), 5000L)
                Log.d("NorroVio", "Cannot execute task, will try again in $delay")
                if (remaining <= 1) {
                    throw e
                }
                // An interrupt only cuts the wait short; the loop still goes on to the next
                // attempt.
                try {
                    Thread.sleep(delay)
                } catch (ignored: InterruptedException) {
                }
                attemptsLeft = remaining
            }
        }
    }

    /**
     * A null observer fails at once with the given message. A NullPointerException from K passes
     * through as it is. Any other Throwable is first reported to RxJavaPlugins.onError and then
     * rethrown as a NullPointerException whose cause is the original, so callers see one exception
     * type for subscription failures.
     */
    fun J(observer: io.reactivex.rxjava3.core.Observer<*>) {
        Objects.requireNonNull(observer, "observer is null")
        try {
            K(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
    }

    /**
     * These listener callbacks do nothing by default, so a subclass overrides only the image-load
     * events it needs.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {}

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

    override fun onCancel(request: ImageRequest) {}

    override fun onStart(request: ImageRequest) {}

    @Throws(IOException::class)
    abstract fun I(request: com.android.volley.Request<*>, additionalHeaders: Map<String, String>): com.android.volley.toolbox.HttpResponse

    /**
     * Holds the subscription work; J calls it only after the observer has passed the null check.
     */
    abstract fun K(observer: io.reactivex.rxjava3.core.Observer<*>)

    /**
     * Supplies H's result. An IOException from it makes H wait and call it again, while any other
     * exception ends H at once.
     */
    @Throws(IOException::class)
    abstract fun L(): String

    @Throws(IOException::class)
    abstract fun M(buffer: ByteArray, offset: Int, length: Int)

    /**
     * The helpers are marked JvmStatic or given JvmName so that Java callers reach them as plain
     * static methods.
     */
    companion object {
        // These are mutable, nullable static slots for the dependency graphs. Both start null, and
        // none of the helpers below read or write them.
        @JvmField
        var b: AppComponent? = null

        @JvmField
        var c: FeatureComponent? = null

        // d..r: R8's shared instances; their classes are not in the tree and nothing reads them.
        @JvmField
        val d = Any()

        @JvmField
        val e = Any()

        @JvmField
        val f = Any()

        @JvmField
        val g = Any()

        @JvmField
        val h = Any()

        @JvmField
        val i = Any()

        @JvmField
        val j = Any()

        @JvmField
        val k = Any()

        @JvmField
        val l = Any()

        @JvmField
        val m = Any()

        @JvmField
        val n = Any()

        @JvmField
        val o = Any()

        @JvmField
        val p = Any()

        @JvmField
        val q = Any()

        @JvmField
        val r = Any()

        @JvmStatic
        fun ImageView.A(drawable: StorytellerDrawable?) {
            // A null drawable passes resource id 0 to the view. A file drawable is fetched by URL
            // through the context's Coil loader, and enqueue returns at once, so the image appears
            // later. A resource drawable is set directly. Any other subtype leaves the view as it
            // is.
            when (drawable) {
                null -> {
                    this.setImageResource(0)
                }
                is StorytellerDrawable.DrawableFile -> {
                    val imageLoader = context.imageLoader
                    val builder = ImageRequest.Builder(context)
                    builder.data(drawable.url)
                    builder.target(this)
                    builder.error(0)
                    imageLoader.enqueue(builder.build())
                }
                is StorytellerDrawable.DrawableResource -> {
                    this.setImageResource(drawable.drawable)
                }
                else -> {}
            }
        }

        @JvmStatic
        fun ProgressBar.B(@ColorInt color: Int) {
            // Both tint lists get the same single-colour list, so the bar looks alike in
            // determinate and indeterminate mode.
            progressTintList = ColorStateList.valueOf(color)
            indeterminateTintList = ColorStateList.valueOf(color)
        }

        @JvmStatic
        fun TextView.C(case: TextCaseTheme) {
            // Locale.ROOT keeps the result independent of the device language; a Turkish locale,
            // for example, would otherwise map i to a dotted capital. Any case other than UPPER or
            // LOWER sets the text to its plain string form.
            text = when (case) {
                TextCaseTheme.UPPER -> text.toString().uppercase(Locale.ROOT)
                TextCaseTheme.LOWER -> text.toString().lowercase(Locale.ROOT)
                else -> text.toString()
            }
        }

        @JvmStatic
        /** [C] and [D] called with the text view as first argument (the quiz view's form). */
        @JvmName("textCaseOf")
        fun C(view: TextView, case: TextCaseTheme) = view.C(case)

        @JvmName("fontOf")
        fun D(view: TextView, font: StorytellerFont?) = view.D(font)

        fun TextView.D(font: StorytellerFont?) {
            // This is the fallback family used when the themed font cannot be loaded.
            val typeface: Typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            val loadTypeface = getTypeFace(font, context, StorytellerFont.StorytellerFontWeight.REGULAR)
            // From API 28 the view's current weight and italic flag are carried onto the new
            // family. Older versions carry over only the bold and italic style flags.
            this.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(
                    loadTypeface ?: typeface,
                    this.typeface.weight,
                    this.typeface.isItalic,
                )
            } else {
                Typeface.create(
                    loadTypeface ?: typeface,
                    this.typeface.style,
                )
            }
        }

        @JvmStatic
        fun Fragment.E(vararg args: Pair<String, Any?>) {
            // This replaces any arguments already on the fragment rather than merging with them.
            // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold.
            arguments = bundleOf(*args)
        }

        @Composable
        @JvmStatic
        fun F(action: LikeAction) {
            // Taps go through debounceClickable on the whole column, so the icon and count
            // together form one touch target.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .debounceClickable { action.onClick() },
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                n_2.l(
                    action.icon,
                    Modifier.clip(LikeIconShape),
                    stringResource(R.string.storyteller_accessibility_likeBtn),
                )
                val count = action.count
                // A negative count hides the number, so a value such as -1 shows the icon alone;
                // zero is still shown.
                if (count >= 0) {
                    val context = LocalContext.current
                    Text(
                        text = count.formatCompactCount(),
                        modifier = Modifier.semantics {
                            // Screen readers hear the label followed by the plain count, while the
                            // visible text uses the compact format.
                            contentDescription =
                                "${context.getString(R.string.storyteller_accessibility_likeBtn)} $count"
                        },
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }

        @Composable
        @JvmStatic
        fun G(storyPlayerAction: PlayerAction, theme: UiTheme.Theme) {
            // Any action type other than like or share renders nothing.
            when (storyPlayerAction) {
                is LikeAction -> F(storyPlayerAction)
                is ShareAction -> n_2.m(storyPlayerAction)
                else -> {}
            }
        }

        // Adds the string's hash to the running hash and multiplies by 31. With hash 0 and value
        // "a" (hashCode 97), the result is 97 * 31 = 3007. Int overflow wraps silently.
        @JvmStatic
        fun q(hash: Int, value: String): Int = (value.hashCode() + hash) * 31

        /** [r] called with the typed array as first argument (the list views' display limit). */
        @JvmName("displayLimitOf")
        fun r(array: TypedArray, index: Int): Int = array.r(index)

        // An unset attribute and a value that cannot be parsed as an integer both yield
        // Int.MAX_VALUE. Any other exception is printed and rethrown. Because hasValue is checked
        // first, the 0 default of getInteger never comes back for a missing index.
        @JvmStatic
        fun TypedArray.r(index: Int): Int =
            try {
                if (!hasValue(index)) {
                    throw IllegalArgumentException("Attribute not defined in set.")
                }
                getInteger(index, 0)
            } catch (e: Exception) {
                if (e !is NumberFormatException && e !is IllegalArgumentException) {
                    e.printStackTrace()
                    throw e
                }
                Int.MAX_VALUE
            }

        @JvmStatic
        fun Story.s(externalIds: List<String>?): Category? {
            // Only the first external id is used, matched without regard to case, so "News" finds
            // a category with id "news". The first matching category wins. A null or empty list
            // compares each category against null.
            val externalId = externalIds?.firstOrNull()
            return categories.firstOrNull { it.externalId.equals(externalId, ignoreCase = true) }
        }

        @JvmStatic
        fun UiTheme.Theme.t(columns: Int): UiTheme.Theme =
            copy(
                lists = lists.copy(
                    row = lists.row.copy(8, -8, -8),
                    grid = lists.grid.copy(8, columns, 0, 8),
                ),
                tiles = tiles.copy(title = tiles.title.copy(), chip = tiles.chip.copy()),
            )

        @JvmStatic
        fun Page.u(fallbackDuration: Long?): Long? {
            // A non-video page keeps its own duration. A video page with duration 0 takes the
            // fallback; for example, 0 with fallback 5000 gives 5000. A result of 0 from either
            // source becomes null, so an image page with duration 0 also yields null.
            val result = if (type != PageType.VIDEO || duration != 0) duration.toLong() else fallbackDuration
            return if (result != null && result == 0L) null else result
        }

        /** [v] called with the clips as first argument (the clips list view). */
        @JvmName("clipStoriesOf")
        fun v(clips: List<VideoClip>, isEmbedded: Boolean): ArrayList<Story> = clips.v(isEmbedded)

        @JvmStatic
        fun List<VideoClip>.v(isEmbedded: Boolean): ArrayList<Story> {
            // Each clip becomes a one-page story, in the clips' order, whose only page is a video
            // page keyed by the clip id. That page is always marked READ, while the story's read
            // status follows clip.isViewed.
            val stories = map { clip ->
                val page = Page(
                    clip.id,
                    clip.id,
                    PageType.VIDEO,
                    clip.title,
                    clip.uri,
                    clip.playcardUri,
                    "",
                    "",
                    ActionTypeDto.NONE,
                    "",
                    false,
                    0,
                    ReadStatus.READ,
                    false,
                )
                Story(
                    id = clip.id,
                    titles = StoryTitles(clip.title),
                    readStatus = if (clip.isViewed) ReadStatus.READ else ReadStatus.UNREAD,
                    pageCount = 1,
                    sortOrder = 1,
                    isLive = clip.isLive,
                    thumbnails = clip.thumbnails,
                    pages = listOf(page),
                    categories = emptyList(),
                    // A clip has no profile picture, no chip text, publish time or "new" flag;
                    // isEmbedded has no field on Story.
                    profilePictureUri = "",
                    isAd = clip.isAd,
                    isPinned = false,
                    chipText = null,
                    publishAt = null,
                    isClip = true,
                    showNew = false,
                )
            }
            // Keeps only the stories that contain a video page
            return stories.filterTo(ArrayList()) { story -> story.pages.any { it.type == PageType.VIDEO } }
        }

        @JvmStatic
        fun Map<String, String>.w(): LinkedHashMap<String, String> {
            // Each key is wrapped as userAttributes[key], so {"age": "30"} becomes
            // {"userAttributes[age]": "30"}. Distinct keys stay distinct, and insertion order is
            // kept.
            val prefixed = mapKeys { "userAttributes[${it.key}]" }
            return prefixed.mapValuesTo(LinkedHashMap(prefixed.size)) { it.value.toString() }
        }

        @JvmStatic
        fun <T> MutableStateFlow<T>.x(): Flow<T> {
            val transformed: Flow<T> = this.map { value: T -> value }
            return flow { transformed.collect(this) }
        }

        @JvmStatic
        fun Activity.y(intent: Intent, options: Bundle?) {
            // An intent without an explicit component is dropped without starting anything,
            // because its launch mode cannot be looked up. getActivityInfo throws
            // NameNotFoundException when no installed activity matches the component.
            val component = intent.component ?: return
            val activityInfo = packageManager.getActivityInfo(component, 0)
            // Options are not passed to single-instance activities
            val startOptions =
                if (activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) null else options
            ActivityCompat.startActivityForResult(this, intent, -549198803, startOptions)
        }

        @JvmStatic
        fun View.z(cornerRadius: Float?) {
            outlineProvider = RoundOutlineProvider(cornerRadius)
            clipToOutline = true
        }
    }
}
