/*
 * Styles one story tile view from a theme resolved for a list style, in a fixed sequence: title
 * text metrics, placeholder constraints and heights, chip text metrics, dark or light placeholder
 * drawables, cell-type colors, paddings and indicators, and finally the font. Every child is found
 * by id, and most steps skip children the layout lacks. Round and square cells share every step
 * except the type branch, where round tiles only recolor and square tiles also change corner
 * radius, padding, gravity, text size and visibility.
 */
package app.video

import android.content.res.ColorStateList
import android.os.Build
import android.support.v4.media.f_2.Companion.A
import android.support.v4.media.f_2.Companion.D
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.storyteller3.dipToPixels
import app.storyteller3.dipToPixelsInt
import app.storyteller3.roundCornersToHeight
import com.valtalia.app.R
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.customviews.StoryItemConstraintLayout
import kotlin.math.roundToInt

/**
 * Applies theme-derived styling to a [StoryItemConstraintLayout] item view.
 */
internal class StoryItemStyler(private val storyItem: StoryItemConstraintLayout) {

    /**
     * Resolves the theme once from storyItem.uiTheme and reads all sizes from its tiles tokens;
     * step order matters only where two steps touch the same property, as with the title gravity
     * on square tiles.
     */
    fun applyStyle(uiStyle: StorytellerListViewStyle) {
        val theme = storyItem.uiTheme.resolve(storyItem.context, uiStyle)
        val isDark = theme.isDark
        val typography = theme.tiles

        val titleText = storyItem.findViewById<TextView>(R.id.storyteller_storyItem_title_text)
        titleText?.let {
            // TextView.setLineHeight exists only from API 28, so older devices keep the layout's
            // line height; text size and gravity below apply on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The theme line height is in sp: at a scaled density of 2, a lineHeight of 20
                // becomes 40 px.
                val sp2px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, typography.title.lineHeight.toFloat(), it.resources.displayMetrics)
                it.lineHeight = sp2px.roundToInt()
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.title.titleSize.toFloat())
            it.gravity = typography.title.alignment
        }

        // -1 unsets the constraint, 0 attaches it to the parent
        val horizontalGravity = typography.title.alignment and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        // The mask keeps the relative bit, so END and RIGHT stay distinct values and both count as
        // end here; CENTER_HORIZONTAL matches neither this test nor the start test below.
        val endAlignment = horizontalGravity == Gravity.RIGHT || horizontalGravity == Gravity.END
        // endId feeds startToStart and startId feeds endToEnd: end alignment frees the start edge
        // and pins the end to the parent, start alignment does the reverse, and centered or no
        // horizontal gravity leaves both at 0, pinning both edges so the placeholder is centered.
        val endId = if (endAlignment) -1 else 0
        val startId = if (horizontalGravity == Gravity.LEFT || horizontalGravity == Gravity.START)
            -1
        else
            0

        // The cast throws ClassCastException if the placeholder ever sits in another parent type;
        // reassigning layoutParams is what requests a new layout.
        storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_1)?.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = endId
            params.endToEnd = startId
            it.layoutParams = params
        }
        storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_2)?.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = endId
            params.endToEnd = startId
            it.layoutParams = params
        }

        // Container and shadow heights are set only when the placeholder group exists in this
        // layout.
        storyItem.findViewById<LinearLayout>(R.id.storyteller_storyItem_title_placeholder_group)?.let {
            val lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, typography.title.lineHeight.toFloat(), it.resources.displayMetrics).roundToInt()

            // The shadow height comes from the title size through dipToPixelsInt and is kept below
            // the line height: if both come to 32 px, the shadow becomes 32 px minus
            // 2.dipToPixelsInt of the context.
            var textShadowHeight = typography.title.titleSize.dipToPixelsInt(it.context)
            if (textShadowHeight >= lineHeight) {
                textShadowHeight = lineHeight - 2.dipToPixelsInt(it.context)
            }

            // Size the placeholder with text's height
            storyItem.findViewById<View>(R.id.storyteller_storyItem_title_placeholder_container_1)?.let { view ->
                val params = view.layoutParams
                // Changing height on the existing params and reassigning them keeps the width and
                // other params from the layout XML.
                params.height = lineHeight
                view.layoutParams = params
            }
            storyItem.findViewById<View>(R.id.storyteller_storyItem_title_placeholder_container_2)?.let { view ->
                val params = view.layoutParams
                params.height = lineHeight
                view.layoutParams = params
            }

            // Size the placeholder shadow with based on text's font size, capping it with the
            // size of text
            storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_1)?.let { imageView ->
                val params = imageView.layoutParams
                params.height = textShadowHeight
                imageView.layoutParams = params
                // clipToOutline makes the view clip its drawing to the outline from
                // RoundOutlineProvider, so the placeholder background set in the theme step below
                // is clipped too.
                imageView.outlineProvider = RoundOutlineProvider(999f)
                imageView.clipToOutline = true
            }
            storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_2)?.let { imageView ->
                val params = imageView.layoutParams
                params.height = textShadowHeight
                imageView.layoutParams = params
                imageView.outlineProvider = RoundOutlineProvider(999f)
                imageView.clipToOutline = true
            }
        }

        val chipText = storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_live_indicator_text)
        chipText?.let {
            chipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.chip.textSize.toFloat())
            // The chip keeps its own text size but takes its line height from the title tokens,
            // under the same API 28 check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val sp2px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, typography.title.lineHeight.toFloat(), it.resources.displayMetrics)
                chipText.lineHeight = sp2px.roundToInt()
            }
        }

        // Dark or light theme placeholder handling
        if (isDark) {
            // Each when branch assigns both vals; the when must cover every
            // StorytellerListViewCellType or the code will not compile, so a new cell type needs
            // entries here and in the light branch.
            val placeHolderResource: Int
            val imageBorderResource: Int

            when (storyItem.storyItemCellType) {
                StorytellerListViewCellType.ROUND -> {
                    placeHolderResource = R.drawable.storyteller_bg_story_text_round_placeholder_gradient_dark
                    imageBorderResource = R.drawable.storyteller_bg_story_border_round_read_dark
                }
                StorytellerListViewCellType.SQUARE -> {
                    placeHolderResource = R.drawable.storyteller_bg_story_text_square_placeholder_gradient_dark
                    // Square tiles reuse the round border drawable; only their placeholder
                    // gradient differs.
                    imageBorderResource = R.drawable.storyteller_bg_story_border_round_read_dark
                }
            }

            storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_1)?.setBackgroundResource(placeHolderResource)
            storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_2)?.setBackgroundResource(placeHolderResource)
            storyItem.findViewById<View>(R.id.storyteller_storyItem_image_border_placeholder)?.setBackgroundResource(imageBorderResource)
        } else {
            val placeHolderResource: Int
            val imageBorderResource: Int
            when (storyItem.storyItemCellType) {
                StorytellerListViewCellType.ROUND -> {
                    placeHolderResource = R.drawable.storyteller_bg_story_text_round_placeholder_gradient_light
                    imageBorderResource = R.drawable.storyteller_bg_story_border_round_read_light
                }
                StorytellerListViewCellType.SQUARE -> {
                    placeHolderResource = R.drawable.storyteller_bg_story_text_square_placeholder_gradient_light
                    imageBorderResource = R.drawable.storyteller_bg_story_border_round_read_light
                }
            }

            storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_1)?.setBackgroundResource(placeHolderResource)
            storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_title_placeholder_2)?.setBackgroundResource(placeHolderResource)
            storyItem.findViewById<View>(R.id.storyteller_storyItem_image_border_placeholder)?.setBackgroundResource(imageBorderResource)
        }

        // Type specific styling
        when (storyItem.storyItemCellType) {
            StorytellerListViewCellType.ROUND -> {
                // Round tiles take colors from the circularTile tokens; title, unread border and
                // live border each get a ColorStateFactory list pairing an unread color with a
                // read color, while the live text gets one plain color.
                val colorTokens = typography.circularTile

                storyItem.findViewById<TextView>(R.id.storyteller_storyItem_title_text)
                    ?.setTextColor(ColorStateFactory.createStateList(colorTokens.title.unreadTextColor, colorTokens.title.readTextColor))

                // Border
                storyItem.findViewById<View>(R.id.storyteller_story_item_image_border_unread)
                    ?.backgroundTintList = ColorStateFactory.createStateList(colorTokens.unreadIndicatorColor, colorTokens.readIndicatorColor)

                // Live indicator
                storyItem.findViewById<View>(R.id.storyteller_storyItem_image_border_live)
                    ?.backgroundTintList = ColorStateFactory.createStateList(
                        colorTokens.liveChip.unreadBackgroundColor,
                        colorTokens.liveChip.readBackgroundColor,
                    )

                storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_live_indicator_text)
                    ?.setTextColor(colorTokens.liveChip.textColor)
            }
            StorytellerListViewCellType.SQUARE -> {
                val layoutTokens = typography.rectangularTile

                val cardView = storyItem.findViewById<CardView>(R.id.storyteller_storyItem_cardView)
                cardView?.let {
                    // Corner radius comes from the theme primitives, converted with dipToPixels,
                    // not from the tile tokens.
                    it.radius = dipToPixels(theme.primitives.cornerRadius, storyItem.context)
                }

                // One padding value, converted once, goes on all four sides of the title container
                // and both indicator containers.
                val paddingPx = layoutTokens.padding.dipToPixelsInt(storyItem.context)

                storyItem.findViewById<TextView>(R.id.storyteller_storyItem_title_text)
                    ?.setTextColor(layoutTokens.title.textColor)
                // This repeats the gravity already set near the top, so both places must change
                // together if title alignment handling changes.
                storyItem.findViewById<TextView>(R.id.storyteller_storyItem_title_text)
                    ?.gravity = typography.title.alignment

                storyItem.findViewById<FrameLayout>(R.id.storyteller_storyItem_title_container)
                    ?.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

                storyItem.findViewById<RelativeLayout>(R.id.storyteller_storyItem_unread_indicator_container)
                    ?.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                // TOP is OR-ed into whatever the chip alignment holds; an alignment of END yields
                // END | TOP.
                storyItem.findViewById<RelativeLayout>(R.id.storyteller_storyItem_unread_indicator_container)
                    ?.gravity = layoutTokens.chip.alignment or Gravity.TOP

                storyItem.findViewById<RelativeLayout>(R.id.storyteller_storyItem_live_indicator_container)
                    ?.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                storyItem.findViewById<RelativeLayout>(R.id.storyteller_storyItem_live_indicator_container)
                    ?.gravity = layoutTokens.chip.alignment or Gravity.TOP

                val unreadIndicatorTokens = layoutTokens.unreadIndicator
                val unreadIndicatorText = storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_unread_indicator_text)
                unreadIndicatorText?.let {
                    it.roundCornersToHeight()
                    it.backgroundTintList = ColorStateList.valueOf(unreadIndicatorTokens.backgroundColor)
                    // The indicator size is set in dp, not sp, so unlike the title it does not
                    // follow the system font scale.
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unreadIndicatorTokens.textSize.toFloat())
                    val textPaddingHorizontal: Int
                    val textPaddingVertical: Int

                    // Sizes below 14 take the regular chip padding dimens and 14 or more take the
                    // large ones: 12 gives regular, 14 gives large.
                    if (unreadIndicatorTokens.textSize < 14) {
                        textPaddingHorizontal = it.resources.getDimensionPixelSize(R.dimen.storyteller_tile_chip_padding_horizontal)
                        textPaddingVertical = it.resources.getDimensionPixelSize(R.dimen.storyteller_tile_chip_padding_vertical)
                    } else {
                        textPaddingHorizontal = it.resources.getDimensionPixelSize(R.dimen.storyteller_tile_chip_padding_horizontal_large)
                        textPaddingVertical = it.resources.getDimensionPixelSize(R.dimen.storyteller_tile_chip_padding_vertical_large)
                    }
                    it.setPadding(
                        textPaddingHorizontal,
                        textPaddingVertical,
                        textPaddingHorizontal,
                        textPaddingVertical,
                    )
                    it.setTextColor(unreadIndicatorTokens.textColor)
                    // The text shows only when no image token is set; with an image the text is
                    // GONE.
                    val visibility = if (unreadIndicatorTokens.image == null) View.VISIBLE else View.GONE
                    it.visibility = visibility
                }

                val liveIndicatorTokens = layoutTokens.liveChip
                storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_live_indicator_text)?.let {
                    it.roundCornersToHeight()
                    it.backgroundTintList = ColorStateFactory.createStateList(liveIndicatorTokens.unreadBackgroundColor, liveIndicatorTokens.readBackgroundColor)
                    // Likewise the live text shows only when the live chip has no unreadImage; its
                    // background tint pairs the unread and read colors.
                    val visibility = if (liveIndicatorTokens.unreadImage == null) View.VISIBLE else View.GONE
                    it.visibility = visibility
                }

                storyItem.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_unread_indicator_image)?.let {
                    it.A(unreadIndicatorTokens.image)
                }

                // This lookup uses !!, so a layout without the live indicator image throws
                // NullPointerException, while every other lookup here is skipped when its view is
                // missing.
                val liveIndicatorImage: AppCompatImageView = storyItem.findViewById(R.id.storyteller_storyItem_live_indicator_image)!!
                liveIndicatorImage.A(liveIndicatorTokens.unreadImage)

                storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_live_indicator_text)?.setTextColor(liveIndicatorTokens.textColor)
            }
        }

        val font = theme.font
        // The font step runs for both cell types after the type branch, using the font from the
        // same resolved theme.
        storyItem.findViewById<TextView>(R.id.storyteller_storyItem_title_text)?.let {
            it.D(font)
        }
        storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_unread_indicator_text)?.let {
            it.D(font)
        }
        storyItem.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_live_indicator_text)?.let {
            it.D(font)
        }
    }
}
