/*
 * Holds a mutable tree of optional theme settings that can be filled in code or decoded with
 * kotlinx.serialization. ThemeBuilder is the root, and each section is a nested builder created
 * eagerly as a read-only property. Callers therefore set values in place through paths such as
 * colors.primaryColor instead of replacing whole sections. Every leaf is nullable and starts as
 * null, so an unset setting stays distinct from false or zero. Color integers go through
 * ColorSerializer and alignment integers through AlignmentSerializer. Fonts and drawables are
 * sealed resource types that name either a file or an integer id.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable
import app.serialization2.ColorSerializer
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import kotlinx.serialization.SerialName
import app.serialization2.AlignmentSerializer

/**
 * Every property has a default, so a decoded document may omit any section, and each missing
 * section stays a fresh, empty builder.
 */
@Serializable
public class ThemeBuilder {
    public val colors: ColorsBuilder = ColorsBuilder()
    /**
     * This is the root's only direct leaf; list titles and search texts carry their own separate
     * font fields.
     */
    public var font: StorytellerResource.StorytellerFont? = null
    public val search: SearchBuilder = SearchBuilder()
    public val primitives: PrimitivesBuilder = PrimitivesBuilder()
    public val lists: ListsBuilder = ListsBuilder()
    public val tiles: TilesBuilder = TilesBuilder()
    public val player: PlayerBuilder = PlayerBuilder()
    public val buttons: ButtonsBuilder = ButtonsBuilder()
    public val instructions: InstructionsBuilder = InstructionsBuilder()
    public val engagementUnits: EngagementUnitsBuilder = EngagementUnitsBuilder()

    /**
     * As a plain class, not a data class, this compares by identity, so two builders holding the
     * same values are not equal.
     */
    @Serializable
    public class ButtonsBuilder {

        @Serializable(with = ColorSerializer::class)
        public var backgroundColor: Int? = null

        @Serializable(with = ColorSerializer::class)
        public var textColor: Int? = null

        public var textCase: TextCaseTheme? = null

        public var cornerRadius: Int? = null
    }

    /**
     * As a data class, equals, hashCode and copy cover all four constructor properties, but copy
     * is shallow and shares the same grid, row and title instances.
     */
    @Serializable
    data class ListsBuilder(
        val grid: GridBuilder = GridBuilder(),
        val row: RowBuilder = RowBuilder(),
        val title: TitleTextBuilder = TitleTextBuilder(),
        @Serializable(with = ColorSerializer::class)
        var backgroundColor: Int? = null,
    ) {
        @Serializable
        data class GridBuilder(
            var tileSpacing: Int? = null,
            var columns: Int? = null,
            var topInset: Int? = null,
            var bottomInset: Int? = null,
        )

        /**
         * Grid and row keep separate tileSpacing values, so setting one leaves the other null.
         */
        @Serializable
        data class RowBuilder(
            var tileSpacing: Int? = null,
            var startInset: Int? = null,
            var endInset: Int? = null,
        )

        @Serializable
        data class TitleTextBuilder(
            var font: StorytellerResource.StorytellerFont? = null,
            var textSize: Int? = null,
            var lineHeight: Int? = null,
            var textCase: TextCaseTheme? = null,
        )
    }

    /**
     * heading and title are two independent instances of the same text builder, each with its own
     * font, size, line height and case.
     */
    @Serializable
    class SearchBuilder(
        var backIcon: StorytellerResource.StorytellerDrawable? = null,
        val heading: SearchTextBuilder = SearchTextBuilder(),
        val title: SearchTextBuilder = SearchTextBuilder(),
    ) {
        @Serializable
        class SearchTextBuilder(
            var font: StorytellerResource.StorytellerFont? = null,
            var textSize: Int? = null,
            var lineHeight: Int? = null,
            var textCase: TextCaseTheme? = null
        )
    }

    @Serializable
    class PrimitivesBuilder(
        var cornerRadius: Int? = null
    )

    /**
     * The SerialName keys replace the property names in encoded form, so a document uses primary,
     * success, alert, white and black. Renaming a Kotlin property keeps existing data readable,
     * but changing a key does not.
     */
    @Serializable class ColorsBuilder {
        @SerialName("primary")
        @Serializable(with = ColorSerializer::class)
        var primaryColor: Int? = null

        @SerialName("success")
        @Serializable(with = ColorSerializer::class)
        var successColor: Int? = null

        @SerialName("alert")
        @Serializable(with = ColorSerializer::class)
        var alertColor: Int? = null

        /**
         * white and black are separate TextColorsBuilder instances, each encoded with its own
         * three keys.
         */
        @SerialName("white")
        val whiteColor: TextColorsBuilder = TextColorsBuilder()

        @SerialName("black")
        val blackColor: TextColorsBuilder = TextColorsBuilder()

        @Serializable class TextColorsBuilder {
            // The key primary also appears one level up in ColorsBuilder; the two do not clash
            // because each is scoped to its own object.
            @SerialName("primary")
            @Serializable(with = ColorSerializer::class)
            var primaryText: Int? = null

            @SerialName("secondary")
            @Serializable(with = ColorSerializer::class)
            var secondaryText: Int? = null

            @SerialName("tertiary")
            @Serializable(with = ColorSerializer::class)
            var tertiaryText: Int? = null
        }

    }

    @Serializable
    class PlayerBuilder {
        /**
         * Nullable flags let a theme leave a toggle unset, which is distinct from explicitly
         * turning it off with false.
         */
        var showStoryIcon: Boolean? = null
        var showTimestamp: Boolean? = null
        var showShareButton: Boolean? = null
        var showLikeButton: Boolean? = null
        var liveChipImage: StorytellerResource.StorytellerDrawable? = null
        val icons: IconsBuilder = IconsBuilder()

        @Serializable
        class IconsBuilder {
            var share: StorytellerResource.StorytellerDrawable? = null
            var refresh: StorytellerResource.StorytellerDrawable? = null
            var close: StorytellerResource.StorytellerDrawable? = null
            val like: LikeBuilder = LikeBuilder()

            @Serializable
            class LikeBuilder {
                var initial: StorytellerResource.StorytellerDrawable? = null
                var liked: StorytellerResource.StorytellerDrawable? = null
            }
        }
    }

    /**
     * The ChipBuilder and TitleBuilder declared here are not the same-named classes nested inside
     * CircularTileBuilder and RectangularTileBuilder, which shadow them within their own scopes.
     */
    @Serializable
    class TilesBuilder(
        val chip: ChipBuilder = ChipBuilder(),
        val liveChip: LiveChipBuilder = LiveChipBuilder(),
        val title: TitleBuilder = TitleBuilder(),
        val circularTile: CircularTileBuilder = CircularTileBuilder(),
        val rectangularTile: RectangularTileBuilder = RectangularTileBuilder()
    ) {
        @Serializable
        class ChipBuilder {
            /**
             * DimenRes is only an Android lint hint that the Int is a dimension resource id;
             * serialization writes the raw Int unchanged.
             */
            @DimenRes
            var textSize: Int? = null
        }

        @Serializable
        class LiveChipBuilder {
            /**
             * ColorInt marks a packed ARGB color for lint, while ColorSerializer decides the
             * encoded form.
             */
            @Serializable(with = ColorSerializer::class)
            @ColorInt
            var unreadBackgroundColor: Int? = null

            @Serializable(with = ColorSerializer::class)
            @ColorInt
            var readBackgroundColor: Int? = null

            @Serializable(with = ColorSerializer::class)
            @ColorInt
            var textColor: Int? = null

            /**
             * Read and unread states each take their own drawable, both optional.
             */
            var readImage: StorytellerResource.StorytellerDrawable? = null
            var unreadImage: StorytellerResource.StorytellerDrawable? = null
        }

        @Serializable
        class TitleBuilder {
            @DimenRes
            var textSize: Int? = null

            @DimenRes
            var lineHeight: Int? = null

            @Serializable(with = AlignmentSerializer::class)
            var alignment: Int? = null

            var show: Boolean? = null
        }

        /**
         * Inside this class, the constructor's TitleBuilder resolves to the nested class below
         * with read and unread text colors. liveChip has no nested counterpart, so it uses
         * TilesBuilder.LiveChipBuilder with its own instance.
         */
        @Serializable
        public class CircularTileBuilder(
            public val title: TitleBuilder = TitleBuilder(),
            @Serializable(with = ColorSerializer::class)
            public var unreadIndicatorColor: Int? = null,
            @Serializable(with = ColorSerializer::class)
            public var readIndicatorColor: Int? = null,
            public var unreadBorderWidth: Int? = null,
            public var readBorderWidth: Int? = null,
            public val liveChip: LiveChipBuilder = LiveChipBuilder(),
        ) {
            @Serializable
            public class TitleBuilder {
                @Serializable(with = ColorSerializer::class)
                public var unreadTextColor: Int? = null

                @Serializable(with = ColorSerializer::class)
                public var readTextColor: Int? = null
            }
        }

        /**
         * title and chip resolve to the nested classes declared here. liveChip is a further
         * separate LiveChipBuilder instance, so the tiles section, circular tiles and rectangular
         * tiles each keep independent live-chip settings.
         */
        @Serializable
        class RectangularTileBuilder {
            val title: TitleBuilder = TitleBuilder()
            val chip: ChipBuilder = ChipBuilder()
            val unreadIndicator: UnreadIndicatorBuilder = UnreadIndicatorBuilder()
            var padding: Int? = null
            val liveChip: LiveChipBuilder = LiveChipBuilder()

            @Serializable
            class UnreadIndicatorBuilder {
                @Serializable(with = ColorSerializer::class)
                var color: Int? = null

                @Serializable(with = AlignmentSerializer::class)
                var alignment: Int? = null

                @Serializable(with = ColorSerializer::class)
                var backgroundColor: Int? = null

                @Serializable(with = ColorSerializer::class)
                var textColor: Int? = null
                // Unlike the chip and title sizes, this textSize carries no DimenRes annotation,
                // and like every Int here it is written as a plain number.
                var textSize: Int? = null
                var image: StorytellerResource.StorytellerDrawable? = null
            }

            @Serializable
            class ChipBuilder {
                @Serializable(with = AlignmentSerializer::class)
                var alignment: Int? = null
            }

            @Serializable
            class TitleBuilder {
                @Serializable(with = ColorSerializer::class)
                var textColor: Int? = null
            }
        }
    }


    /**
     * Body properties serialize in declaration order, so icons and button come after the four
     * fields above even though their classes are declared first.
     */
    @Serializable
    class InstructionsBuilder{
        var show: Boolean? = null

        /**
         * This is the positional form of the annotation and means the same as the with = form used
         * elsewhere.
         */
        @Serializable(ColorSerializer::class)
        var headingColor: Int? = null

        @Serializable(ColorSerializer::class)
        var subheadingColor: Int? = null

        @Serializable(ColorSerializer::class)
        var backgroundColor: Int? = null

        @Serializable
        class IconsBuilder{
            var forward: StorytellerResource.StorytellerDrawable? = null
            var pause: StorytellerResource.StorytellerDrawable? = null
            var back: StorytellerResource.StorytellerDrawable? = null
            var move: StorytellerResource.StorytellerDrawable? = null

        }

        @Serializable
        class ButtonBuilder{
            @Serializable(ColorSerializer::class)
            var backgroundColor: Int? = null

            @Serializable(ColorSerializer::class)
            var textColor: Int? = null
        }

        val icons: IconsBuilder = IconsBuilder()
        val button: ButtonBuilder = ButtonBuilder()
    }

    // Theme settings for engagement units (polls and trivia quizzes).
    @Serializable
    class EngagementUnitsBuilder {
        /**
         * poll and triviaQuiz are created eagerly like every other section, so both can be
         * configured without null checks.
         */
        val poll: PollBuilder = PollBuilder()
        val triviaQuiz: TriviaQuizBuilder = TriviaQuizBuilder()

        @Serializable
        class PollBuilder {
            @Serializable(with = ColorSerializer::class)
            var answerTextColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var percentBarColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var selectedAnswerBorderColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var answeredMessageTextColor: Int? = null
            var selectedAnswerBorderImage: StorytellerResource.StorytellerDrawable? = null
            // A null value leaves vote-count display unset rather than hidden.
            var showVoteCount: Boolean? = null
        }

        @Serializable
        class TriviaQuizBuilder {
            @Serializable(with = ColorSerializer::class)
            var correctColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var incorrectColor: Int? = null
        }
    }


    /**
     * Sealed hierarchies are serialized polymorphically: kotlinx.serialization adds a class
     * discriminator, keyed type by default, that names the concrete subclass. This lets a decoder
     * tell a file variant from an id variant.
     */
    @Serializable
    sealed class StorytellerResource {
        @Serializable
        sealed class StorytellerFont  {

            /**
             * Weights follow the common numeric scale from REGULAR at 400 to BLACK at 900. Enums
             * serialize by name without an annotation, which is how this one keys FontFile.fonts.
             */
            enum class StorytellerFontWeight(val weight: Int) {
                REGULAR(400),
                MEDIUM(500),
                SEMI_BOLD(600),
                BOLD(700),
                HEAVY(800),
                BLACK(900)
            }

            /**
             * Because the values are nullable, a weight absent from the map and a weight mapped to
             * null are both representable and encode differently.
             */
            @Serializable
            data class FontFile(val path: String, val fonts: Map<StorytellerFontWeight, String?>) : StorytellerFont()
            /**
             * This variant identifies the font by an Int id instead of a path plus per-weight
             * entries.
             */
            @Serializable
            data class FontResource(val resource: Int) : StorytellerFont()
        }
        @Serializable
        sealed class StorytellerDrawable  {

            /**
             * url is nullable, so a DrawableFile can be built with no location at all.
             */
            @Serializable
            data class DrawableFile(val url: String?) : StorytellerDrawable()
            /**
             * This variant holds a plain Int id, serialized as a number under the discriminator.
             */
            @Serializable
            data class DrawableResource(val drawable: Int) : StorytellerDrawable()
        }
    }
}
