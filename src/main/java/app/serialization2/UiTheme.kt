/*
 * Holds a theme as two complete palettes, light and dark, plus an optional name, all as immutable
 * data classes nested under Theme. Callers build a UiTheme, may swap both palettes with
 * withColors, and call resolve with a Context and a list view style to get the one Theme that
 * views read from. The nested types group settings by area: colours, lists, story tiles, player,
 * buttons, instructions, engagement units and search. A few members are computed getters rather
 * than constructor properties, so equals, hashCode, copy and componentN leave them out.
 */
package app.serialization2

import android.content.Context
import android.content.res.Configuration
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont

/**
 * A light and a dark [Theme]; [resolve] picks one of them for a list view style.
 */
data class UiTheme(
    val light: UiTheme.Theme,
    val dark: UiTheme.Theme,
    val name: String?,
) {
    /**
     * Replaces both whole Theme objects, not only their colour sets, and keeps the current name.
     * The receiver is left unchanged.
     */
    fun withColors(light: UiTheme.Theme, dark: UiTheme.Theme) = UiTheme(light, dark, name)

    /**
     * DARK and LIGHT return their palette directly. Only AUTO reads the Context, so the Context is
     * unused for the other two styles.
     */
    fun resolve(ctx: Context, uiStyle: StorytellerListViewStyle): Theme {
        return when (uiStyle) {
            StorytellerListViewStyle.DARK -> dark
            StorytellerListViewStyle.LIGHT -> light

            // AUTO follows the system night mode
            StorytellerListViewStyle.AUTO -> {
                // uiMode packs the UI type bits and the night bits together, so the mask keeps
                // only the night bits before comparing. For example, a normal-type night
                // configuration 0x21 masks to 0x20, which is NIGHT_YES and gives dark. An
                // undefined night mode (0) falls through to light.
                when (ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> dark
                    Configuration.UI_MODE_NIGHT_NO -> light
                    else -> light
                }
            }
        }
    }

    /**
     * One complete palette. isDark and name are stored as given, and nothing checks them against
     * the slot, light or dark, that holds this Theme.
     */
    data class Theme(
        val colors: ColorsTheme,
        val font: StorytellerFont?,
        val primitives: PrimitivesTheme,
        val lists: ListsTheme,
        val tiles: StoryTilesTheme,
        val player: PlayerTheme,
        val buttons: ButtonsTheme,
        val instructions: InstructionsTheme,
        val engagementUnits: EngagementUnitsTheme,
        val isDark: Boolean,
        val name: String,
        val search: SearchTheme,
    ) {
        /**
         * Only white and black are stored. text and background are getters derived from them, so
         * replacing white or black through copy changes them too.
         */
        data class ColorsTheme(
            val primary: Int,
            val success: Int,
            val alert: Int,
            val white: TextColorsSetTheme,
            val black: TextColorsSetTheme,
        ) {
            /** The text colours on the player's white cards and answer options (the quiz view). */
            val text: TextColorsSetTheme get() = white

            /** The dark background under white texts (the clip page's secondary button and live chip). */
            val background: Int get() = black.primary

            /**
             * Three levels of one colour family. value and colorInt both return primary.
             */
            data class TextColorsSetTheme(
                val primary: Int,
                val secondary: Int,
                val tertiary: Int,
            ) {
                /** The set's primary colour, as the clip category screens read it. */
                val value: Int get() = primary
                val colorInt: Int get() = primary
            }
        }

        data class PrimitivesTheme(
            val cornerRadius: Int,
        )

        data class ListsTheme(
            val row: RowTheme,
            val grid: GridTheme,
            val title: TitleTheme,
            val backgroundColor: Int,
        ) {
            /**
             * Spacing and insets for a horizontal row of tiles.
             */
            data class RowTheme(
                val tileSpacing: Int,
                val startInset: Int,
                val endInset: Int,
            )

            /**
             * columns is stored as given, and nothing here checks that it is positive.
             */
            data class GridTheme(
                val tileSpacing: Int,
                val columns: Int,
                val topInset: Int,
                val bottomInset: Int,
            )

            data class TitleTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textCase: TextCaseTheme,
            )
        }

        /**
         * progress builds a new ProgressTheme on each read, always with isVisible true. It takes
         * no part in this class's equality or copy.
         */
        data class StoryTilesTheme(
            val title: TitleTheme,
            val chip: ChipTheme,
            val circularTile: CircularTileTheme,
            val rectangularTile: RectangularTileTheme,
        ) {
            /** The tiles' progress indicator (BaseStoryCell.shouldShowProgress); no theme setting hides it. */
            val progress: ProgressTheme get() = ProgressTheme(isVisible = true)

            data class ProgressTheme(val isVisible: Boolean)

            /**
             * show is a plain flag. The size, line height and alignment values are kept whether or
             * not it is set.
             */
            data class TitleTheme(
                val titleSize: Int,
                val lineHeight: Int,
                val alignment: Int,
                val show: Boolean,
            )

            data class ChipTheme(
                val textSize: Int,
            )

            /**
             * Each indicator colour and border width comes as an unread and a read pair, so
             * callers pick one by the story's read state.
             */
            data class CircularTileTheme(
                val title: CircularTileTheme.TitleTheme,
                val unreadIndicatorColor: Int,
                val readIndicatorColor: Int,
                val unreadBorderWidth: Int,
                val readBorderWidth: Int,
                val liveChip: LiveChipTheme,
            ) {
                data class TitleTheme(
                    val unreadTextColor: Int,
                    val readTextColor: Int,
                )
            }

            /**
             * Shares LiveChipTheme with CircularTileTheme. Its title, chip and unread indicator
             * use their own nested types.
             */
            data class RectangularTileTheme(
                val title: RectangularTileTheme.TitleTheme,
                val chip: RectangularTileTheme.ChipTheme,
                val liveChip: LiveChipTheme,
                val unreadIndicator: UnreadIndicatorTheme,
                val padding: Int,
            ) {
                data class TitleTheme(
                    val textColor: Int,
                )

                data class ChipTheme(
                    val alignment: Int,
                )

                /**
                 * image may be null, unlike the colour and size fields beside it.
                 */
                data class UnreadIndicatorTheme(
                    val image: StorytellerDrawable?,
                    val backgroundColor: Int,
                    val textColor: Int,
                    val textSize: Int,
                )
            }
        }

        /**
         * Backgrounds and images come in read and unread pairs, while textColor is one value for
         * both states. Both images may be null.
         */
        data class LiveChipTheme(
            val unreadBackgroundColor: Int,
            val readBackgroundColor: Int,
            val textColor: Int,
            val readImage: StorytellerDrawable?,
            val unreadImage: StorytellerDrawable?,
        )

        /**
         * The Boolean flags switch player elements on or off. liveChipImage may be null, while
         * every icon in IconsTheme is required.
         */
        data class PlayerTheme(
            val showStoryIcon: Boolean,
            val showTimestamp: Boolean,
            val showShareButton: Boolean,
            val showLikeButton: Boolean,
            val liveChipImage: StorytellerDrawable?,
            val icons: IconsTheme,
        ) {
            data class IconsTheme(
                val share: StorytellerDrawable,
                val refresh: StorytellerDrawable,
                val close: StorytellerDrawable,
                val like: LikeTheme,
            )

            /**
             * The like icon in its two states, initial and liked. Neither may be null.
             */
            data class LikeTheme(
                val initial: StorytellerDrawable,
                val liked: StorytellerDrawable,
            )
        }

        data class ButtonsTheme(
            val backgroundColor: Int,
            val textColor: Int,
            val textCase: TextCaseTheme,
            val cornerRadius: Int,
        )

        /**
         * show is a flag for the instructions as a whole. The colours, icons and button are stored
         * whether or not it is set.
         */
        data class InstructionsTheme(
            val show: Boolean,
            val headingColor: Int,
            val subheadingColor: Int,
            val backgroundColor: Int,
            val icons: IconsTheme,
            val button: Button,
        ) {
            data class IconsTheme(
                val forwardIcon: StorytellerDrawable,
                val pauseIcon: StorytellerDrawable,
                val backIcon: StorytellerDrawable,
                val moveIcon: StorytellerDrawable,
            )

            data class Button(
                val backgroundColor: Int,
                val textColor: Int,
            )
        }

        /**
         * Settings for polls and trivia quizzes. TriviaQuizTheme holds only the correct and
         * incorrect colours.
         */
        data class EngagementUnitsTheme(
            val poll: PollTheme,
            val triviaQuiz: TriviaQuizTheme,
        ) {
            /**
             * selectedAnswerBorderImage is the only field here that may be null.
             */
            data class PollTheme(
                val answerTextColor: Int,
                val percentBarColor: Int,
                val selectedAnswerBorderColor: Int,
                val answeredMessageTextColor: Int,
                val selectedAnswerBorderImage: StorytellerDrawable?,
                val showVoteCount: Boolean,
            )

            data class TriviaQuizTheme(
                val correctColor: Int,
                val incorrectColor: Int,
            )
        }

        /**
         * heading and title share SearchTextTheme, so both take the same font, size, line height
         * and case fields.
         */
        data class SearchTheme(
            val heading: SearchTextTheme,
            val backIcon: StorytellerDrawable,
            val title: SearchTextTheme,
        ) {
            data class SearchTextTheme(
                val font: StorytellerFont?,
                val textSize: Int,
                val lineHeight: Int,
                val textCase: TextCaseTheme,
            )
        }
    }
}
