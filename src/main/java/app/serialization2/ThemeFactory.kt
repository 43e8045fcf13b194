/*
 * Turns a ThemeBuilder, whose settings may each be null, into a complete UiTheme.Theme by
 * replacing each unset value that has a fallback here with a fixed default or with a value already
 * resolved earlier in the same call. Resolution runs top to bottom: base colours and the white and
 * black text sets come first, and the later sections (search, lists, tiles, player, buttons,
 * instructions, engagement units) use them as fallbacks, so setting only a primary text colour
 * also shifts every colour derived from it. The isDark flag only chooses which text set, or which
 * light or dark drawable, a fallback uses; values the builder does set are never swapped.
 * Fallbacks also chain inside sections, for example the button corner radius falls back to the
 * primitives corner radius, which is 4 when unset. The object keeps no state, so each call builds
 * its theme only from its three arguments.
 */
package app.serialization2

import android.annotation.SuppressLint
import android.graphics.Color
import com.valtalia.app.R
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource

/**
 * Holds only the factory method and no fields, so calls share nothing through this object.
 */
object ThemeFactory {

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun buildTheme(
        builder: ThemeBuilder,
        isDark: Boolean,
        name: String
    ): UiTheme.Theme {

        // whiteColor and blackColor are read from this object with plain dots, so the builder
        // supplies them as objects even when every field inside them is null.
        val colors = builder.colors

        /* ---------------- Colors ---------------- */

        val primaryColor = colors.primaryColor
            ?: Color.parseColor("#1C62EB")

        // Resolved once and used again below as the default correct colour of the trivia quiz.
        // Color.parseColor turns the hex literal into a packed ARGB Int and would throw
        // IllegalArgumentException at runtime only if a literal were malformed.
        val successColor = colors.successColor
            ?: Color.parseColor("#3BB327")

        // Used again below as the default unread background of both the circular and the
        // rectangular live chips, and as the default incorrect colour of the trivia quiz.
        val alertColor = colors.alertColor
            ?: Color.parseColor("#E21219")

        // The white set must resolve primary first, because the secondary and tertiary fallbacks
        // are computed from whatever primary turned out to be.
        val whiteText = colors.whiteColor
        // An explicit builder value wins; otherwise the fixed literal is parsed, and that result
        // becomes the base of the two derived fallbacks below.
        val white_primaryText = whiteText.primaryText
            ?: Color.parseColor("#ffffff")

        // Passes 0.85 and the resolved primary to ColorAlpha.withAlpha. If the builder sets a
        // custom primary but no secondary, the secondary is derived from the custom primary, not
        // from the default literal.
        val white_secondaryText = whiteText.secondaryText
            ?: ColorAlpha.withAlpha(0.85, white_primaryText)

        // Derived from primary with factor 0.7, not from secondary, so setting only the secondary
        // leaves the tertiary unchanged.
        val white_tertiaryText = whiteText.tertiaryText
            ?: ColorAlpha.withAlpha(0.7, white_primaryText)

        // Built with named arguments; the black set below passes the same three values by
        // position, so both rely on the order primary, secondary, tertiary.
        val white = UiTheme.Theme.ColorsTheme.TextColorsSetTheme(
            primary = white_primaryText,
            secondary = white_secondaryText,
            tertiary = white_tertiaryText
        )

        // Mirrors the white set: the same 0.85 and 0.7 factors, applied to the resolved black
        // primary.
        val blackText = colors.blackColor
        // The default black primary is the base for the black secondary and tertiary fallbacks
        // below whenever those are unset.
        val black_primaryText = blackText.primaryText
            ?: Color.parseColor("#1A1A1A")

        // Derived from the resolved black primary with factor 0.85 when the builder leaves it
        // unset.
        val black_secondaryText = blackText.secondaryText
            ?: ColorAlpha.withAlpha(0.85, black_primaryText)

        // Like the white tertiary, this uses factor 0.7 on the primary, so an explicit black
        // secondary does not affect it.
        val black_tertiaryText = blackText.tertiaryText
            ?: ColorAlpha.withAlpha(0.7, black_primaryText)

        // Positional arguments: swapping any two would still compile because all three are colour
        // Ints, so keep the order primary, secondary, tertiary.
        val black = UiTheme.Theme.ColorsTheme.TextColorsSetTheme(
            black_primaryText,
            black_secondaryText,
            black_tertiaryText
        )

        // Five positional arguments; primary, success and alert are all Ints, so a reordering here
        // compiles and then silently swaps colours across the whole theme.
        val uiColors = UiTheme.Theme.ColorsTheme(
            primaryColor,
            successColor,
            alertColor,
            white,
            black
        )

        /* ---------------- Font ---------------- */

        val font = builder.font
        // One shared fallback for the search heading and title, the list title and the buttons, so
        // changing it alters every one of those that leaves textCase unset.
        val defaultTextCase = TextCaseTheme.DEFAULT

        /* ---------------- Primitives ---------------- */

        val primitives = UiTheme.Theme.PrimitivesTheme(
            cornerRadius = builder.primitives.cornerRadius ?: 4
        )

        /* ---------------- Search ---------------- */

        val search = builder.search

        // The search back icon falls back to a fixed drawable resource that does not depend on
        // isDark, unlike the instruction icons further down.
        val backIcon =
            search.backIcon
                ?: StorytellerResource.StorytellerDrawable.DrawableResource(
                    R.drawable.storyteller_ic_new_chevron_left
                )

        // Each field falls back on its own. The font falls back to the builder-wide font, the size
        // to 11 and the line height to 13, so setting only textSize = 14 gives size 14, line
        // height 13 and the builder font.
        val searchHeading = UiTheme.Theme.SearchTheme.SearchTextTheme(
            font = search.heading.font ?: font,
            textSize = search.heading.textSize ?: 11,
            lineHeight = search.heading.lineHeight ?: 13,
            textCase = search.heading.textCase ?: defaultTextCase
        )

        // Uses the same fallbacks as the heading, so the heading and the title differ only in the
        // fields the builder sets for one of them.
        val searchTitle = UiTheme.Theme.SearchTheme.SearchTextTheme(
            font = search.title.font ?: font,
            textSize = search.title.textSize ?: 11,
            lineHeight = search.title.lineHeight ?: 13,
            textCase = search.title.textCase ?: defaultTextCase
        )

        // Combines the two text styles resolved above with the back icon; none of these depend on
        // isDark.
        val searchTheme = UiTheme.Theme.SearchTheme(
            heading = searchHeading,
            backIcon = backIcon,
            title = searchTitle
        )

        /* ---------------- Lists ---------------- */

        val lists = builder.lists

        // Row fallbacks are a tile spacing of 8 and insets of 12 at both the start and the end.
        val rowTheme = UiTheme.Theme.ListsTheme.RowTheme(
            tileSpacing = lists.row.tileSpacing ?: 8,
            startInset = lists.row.startInset ?: 12,
            endInset = lists.row.endInset ?: 12
        )

        // Grid fallbacks are 2 columns, a tile spacing of 8 and zero top and bottom insets.
        // Builder values are not range-checked here, so whatever column count is set reaches
        // GridTheme as given.
        val gridTheme = UiTheme.Theme.ListsTheme.GridTheme(
            tileSpacing = lists.grid.tileSpacing ?: 8,
            columns = lists.grid.columns ?: 2,
            topInset = lists.grid.topInset ?: 0,
            bottomInset = lists.grid.bottomInset ?: 0
        )

        // Unlike the search texts, the font is taken straight from the list title builder, without
        // the builder-wide font as a fallback. The size and line height fall back to 22 and 28.
        val listTitleTheme =
            UiTheme.Theme.ListsTheme.TitleTheme(
                font = lists.title.font,
                textSize = lists.title.textSize ?: 22,
                lineHeight = lists.title.lineHeight ?: 28,
                textCase = lists.title.textCase ?: defaultTextCase
            )

        // The elvis applies to the whole if expression. With no explicit colour, a light theme
        // (isDark false) gets white.primary and a dark theme gets black.primary.
        val listsTheme = UiTheme.Theme.ListsTheme(
            row = rowTheme,
            grid = gridTheme,
            title = listTitleTheme,
            backgroundColor =
                lists.backgroundColor
                    ?: if (!isDark) white.primary
                    else black.primary
        )

        /* ---------------- StoryTiles ---------------- */

        val storyTilesBuilder = builder.tiles

        // Built before the rectangular unread indicator because that indicator's text size falls
        // back to this chip size: the builder's value or 11.
        val chipTheme =
            UiTheme.Theme.StoryTilesTheme.ChipTheme(
                textSize = storyTilesBuilder.chip.textSize ?: 11
            )

        // The OR only adds bits. With no alignment set, 1 or 0x30 gives 0x31 (49); a builder value
        // of 5 gives 0x35 (53); a value that already contains 0x30 comes out unchanged. The title
        // is shown unless the builder sets show to false.
        val tileTitleTheme =
            UiTheme.Theme.StoryTilesTheme.TitleTheme(
                titleSize = storyTilesBuilder.title.textSize ?: 11,
                lineHeight = storyTilesBuilder.title.lineHeight ?: 13,
                // horizontal alignment, always combined with top gravity (0x30)
                alignment =
                    (storyTilesBuilder.title.alignment
                        ?: 1) or 0x30,
                show = storyTilesBuilder.title.show ?: true
            )

        /* ---- Circular ---- */

        val circularTitleColors =
            storyTilesBuilder.circularTile.title

        // Titles take the text set opposite to the one lists use for their background. For a light
        // theme, the list background is white.primary while the unread title is black.primary and
        // the read title is black.tertiary; a dark theme swaps both.
        val circularTitleTheme =
            UiTheme.Theme.StoryTilesTheme.CircularTileTheme
                .TitleTheme(
                    unreadTextColor =
                        circularTitleColors.unreadTextColor
                            ?: if (isDark) white.primary
                            else black.primary,

                    readTextColor =
                        circularTitleColors.readTextColor
                            ?: if (!isDark) black.tertiary
                            else white.tertiary
                )

        // The unread ring falls back to primaryColor and the read ring to a fixed parsed literal,
        // with border widths of 2 and 1. The live chip falls back to alertColor when unread,
        // black.tertiary when read and white.primary for its text, whatever isDark is. Its two
        // images are passed through without a fallback.
        val circularTileTheme =
            UiTheme.Theme.StoryTilesTheme.CircularTileTheme(
                title = circularTitleTheme,

                unreadIndicatorColor =
                    storyTilesBuilder.circularTile.unreadIndicatorColor
                        ?: primaryColor,

                readIndicatorColor =
                    storyTilesBuilder.circularTile.readIndicatorColor
                        ?: Color.parseColor("#C1C1C1"),

                unreadBorderWidth =
                    storyTilesBuilder.circularTile.unreadBorderWidth
                        ?: 2,

                readBorderWidth =
                    storyTilesBuilder.circularTile.readBorderWidth
                        ?: 1,

                liveChip =
                    UiTheme.Theme.LiveChipTheme(
                        unreadBackgroundColor =
                            storyTilesBuilder
                                .circularTile
                                .liveChip
                                .unreadBackgroundColor
                                ?: alertColor,

                        readBackgroundColor =
                            storyTilesBuilder
                                .circularTile
                                .liveChip
                                .readBackgroundColor
                                ?: black.tertiary,

                        textColor =
                            storyTilesBuilder
                                .circularTile
                                .liveChip
                                .textColor
                                ?: white.primary,

                        readImage =
                            storyTilesBuilder
                                .circularTile
                                .liveChip
                                .readImage,

                        unreadImage =
                            storyTilesBuilder
                                .circularTile
                                .liveChip
                                .unreadImage
                    )
            )

        /* ---- Rectangular ---- */

        val rectangularTitleTheme =
            UiTheme.Theme.StoryTilesTheme.RectangularTileTheme
                .TitleTheme(
                    textColor =
                        storyTilesBuilder
                            .rectangularTile
                            .title
                            .textColor
                            ?: white.primary
                )

        // The image is passed through without a fallback. The background falls back to
        // primaryColor and the text to white.primary. The text size falls back to
        // chipTheme.textSize, so it follows a builder chip size of, say, 13 unless this indicator
        // sets its own.
        val unreadIndicatorTheme =
            UiTheme.Theme.StoryTilesTheme.RectangularTileTheme
                .UnreadIndicatorTheme(
                    image =
                        storyTilesBuilder
                            .rectangularTile
                            .unreadIndicator
                            .image,

                    backgroundColor =
                        storyTilesBuilder
                            .rectangularTile
                            .unreadIndicator
                            .backgroundColor
                            ?: primaryColor,

                    textColor =
                        storyTilesBuilder
                            .rectangularTile
                            .unreadIndicator
                            .textColor
                            ?: white.primary,

                    textSize =
                        storyTilesBuilder
                            .rectangularTile
                            .unreadIndicator
                            .textSize
                            ?: chipTheme.textSize
                )

        // Unlike the tile title alignment above, this value is used as given, with no bits ORed
        // in.
        val rectangularChipTheme =
            UiTheme.Theme.StoryTilesTheme.RectangularTileTheme
                .ChipTheme(
                    // defaults to Gravity.END
                    alignment =
                        storyTilesBuilder
                            .rectangularTile
                            .chip
                            .alignment
                            ?: 8388613
                )

        // The live chip uses the same fallbacks as the circular tile but reads the rectangularTile
        // builder fields, so a caller must set both tile styles to restyle both chips. Padding
        // falls back to 8.
        val rectangularTileTheme =
            UiTheme.Theme.StoryTilesTheme.RectangularTileTheme(
                title = rectangularTitleTheme,

                chip = rectangularChipTheme,

                liveChip =
                    UiTheme.Theme.LiveChipTheme(
                        unreadBackgroundColor =
                            storyTilesBuilder
                                .rectangularTile
                                .liveChip
                                .unreadBackgroundColor
                                ?: alertColor,

                        readBackgroundColor =
                            storyTilesBuilder
                                .rectangularTile
                                .liveChip
                                .readBackgroundColor
                                ?: black.tertiary,

                        textColor =
                            storyTilesBuilder
                                .rectangularTile
                                .liveChip
                                .textColor
                                ?: white.primary,

                        readImage =
                            storyTilesBuilder
                                .rectangularTile
                                .liveChip
                                .readImage,

                        unreadImage =
                            storyTilesBuilder
                                .rectangularTile
                                .liveChip
                                .unreadImage
                    ),

                unreadIndicator = unreadIndicatorTheme,

                padding =
                    storyTilesBuilder
                        .rectangularTile
                        .padding
                        ?: 8
            )

        // Gathers parts built above: the shared tile title and chip, and both tile styles.
        // chipTheme is the same instance whose text size fed the rectangular unread indicator.
        val storyTilesTheme =
            UiTheme.Theme.StoryTilesTheme(
                title = tileTitleTheme,
                chip = chipTheme,
                circularTile = circularTileTheme,
                rectangularTile = rectangularTileTheme
            )

        /* ---------------- Player ---------------- */

        val playerIconsBuilder = builder.player.icons

        // The story icon is hidden by default, while the timestamp, share and like buttons are
        // shown unless set to false. liveChipImage is passed through without a fallback. The icon
        // fallbacks are fixed drawables that do not depend on isDark, and the like icon resolves
        // its initial and liked states separately.
        val playerTheme =
            UiTheme.Theme.PlayerTheme(
                showStoryIcon =
                    builder.player.showStoryIcon ?: false,

                showTimestamp =
                    builder.player.showTimestamp ?: true,

                showShareButton =
                    builder.player.showShareButton ?: true,

                showLikeButton =
                    builder.player.showLikeButton ?: true,

                liveChipImage =
                    builder.player.liveChipImage,

                icons =
                    UiTheme.Theme.PlayerTheme.IconsTheme(
                        share =
                            playerIconsBuilder.share
                                ?: StorytellerResource
                                    .StorytellerDrawable
                                    .DrawableResource(
                                        R.drawable.storyteller_ic_share_white
                                    ),

                        refresh =
                            playerIconsBuilder.refresh
                                ?: StorytellerResource
                                    .StorytellerDrawable
                                    .DrawableResource(
                                        R.drawable.storyteller_ic_refresh_white
                                    ),

                        close =
                            playerIconsBuilder.close
                                ?: StorytellerResource
                                    .StorytellerDrawable
                                    .DrawableResource(
                                        R.drawable.storyteller_ic_close_white
                                    ),

                        like =
                            UiTheme.Theme.PlayerTheme.LikeTheme(
                                initial =
                                    playerIconsBuilder.like.initial
                                        ?: StorytellerResource
                                            .StorytellerDrawable
                                            .DrawableResource(
                                                R.drawable.storyteller_ic_heart
                                            ),

                                liked =
                                    playerIconsBuilder.like.liked
                                        ?: StorytellerResource
                                            .StorytellerDrawable
                                            .DrawableResource(
                                                R.drawable.storyteller_ic_heart_solid
                                            )
                            )
                    )
            )

        /* ---------------- Buttons ---------------- */

        val buttonTheme =
            UiTheme.Theme.ButtonsTheme(
                backgroundColor =
                    builder.buttons.backgroundColor
                        ?: white.primary,

                textColor =
                    builder.buttons.textColor
                        ?: black.primary,

                textCase =
                    builder.buttons.textCase
                        ?: defaultTextCase,

                cornerRadius =
                    builder.buttons.cornerRadius
                        ?: primitives.cornerRadius
            )

        /* ---------------- Instructions ---------------- */

        val instructionsBuilder = builder.instructions

        // Instructions are shown unless set to false. For a light theme, the fallbacks are a
        // black.primary heading, a black.secondary subheading and a white.primary background, and
        // a dark theme swaps the sets. Each icon picks its dark or light drawable from isDark. The
        // button is the inverse of the panel: a light theme gets a black.primary background with
        // white.primary text.
        val instructionsTheme =
            UiTheme.Theme.InstructionsTheme(
                show =
                    instructionsBuilder.show ?: true,

                headingColor =
                    instructionsBuilder.headingColor
                        ?: if (!isDark) black.primary
                        else white.primary,

                subheadingColor =
                    instructionsBuilder.subheadingColor
                        ?: if (!isDark) black.secondary
                        else white.secondary,

                backgroundColor =
                    instructionsBuilder.backgroundColor
                        ?: if (!isDark) white.primary
                        else black.primary,

                icons =
                    UiTheme.Theme.InstructionsTheme.IconsTheme(
                        forwardIcon =
                            instructionsBuilder.icons.forward
                                ?: if (isDark)
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_forward_dark
                                        )
                                else
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_forward_light
                                        ),

                        pauseIcon =
                            instructionsBuilder.icons.pause
                                ?: if (isDark)
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_pause_dark
                                        )
                                else
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_pause_light
                                        ),

                        backIcon =
                            instructionsBuilder.icons.back
                                ?: if (isDark)
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_back_dark
                                        )
                                else
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_back_light
                                        ),

                        moveIcon =
                            instructionsBuilder.icons.move
                                ?: if (isDark)
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_move_dark
                                        )
                                else
                                    StorytellerResource
                                        .StorytellerDrawable
                                        .DrawableResource(
                                            R.drawable.storyteller_ic_move_light
                                        )
                    ),

                button =
                    UiTheme.Theme.InstructionsTheme.Button(
                        backgroundColor =
                            instructionsBuilder
                                .button
                                .backgroundColor
                                ?: if (!isDark)
                                    black.primary
                                else
                                    white.primary,

                        textColor =
                            instructionsBuilder
                                .button
                                .textColor
                                ?: if (!isDark)
                                    white.primary
                                else
                                    black.primary
                    )
            )

        /* ---------------- Engagement ---------------- */

        val engagementBuilder = builder.engagementUnits

        // Poll fallbacks ignore isDark: answer text black.primary, answered message white.primary,
        // selected border white.tertiary and a fixed parsed bar colour. The border image is passed
        // through without a fallback, and vote counts are shown unless disabled. Trivia colours
        // fall back to successColor and alertColor from the top of the method.
        val engagementTheme =
            UiTheme.Theme.EngagementUnitsTheme(
                poll =
                    UiTheme.Theme.EngagementUnitsTheme.PollTheme(
                        answerTextColor =
                            engagementBuilder.poll.answerTextColor
                                ?: black.primary,

                        percentBarColor =
                            engagementBuilder.poll.percentBarColor
                                ?: Color.parseColor("#CDD0DC"),

                        selectedAnswerBorderColor =
                            engagementBuilder.poll.selectedAnswerBorderColor
                                ?: white.tertiary,

                        answeredMessageTextColor =
                            engagementBuilder.poll.answeredMessageTextColor
                                ?: white.primary,

                        selectedAnswerBorderImage =
                            engagementBuilder.poll.selectedAnswerBorderImage,

                        showVoteCount =
                            engagementBuilder.poll.showVoteCount ?: true
                    ),

                triviaQuiz =
                    UiTheme.Theme.EngagementUnitsTheme.TriviaQuizTheme(
                        correctColor =
                            engagementBuilder.triviaQuiz.correctColor
                                ?: successColor,

                        incorrectColor =
                            engagementBuilder.triviaQuiz.incorrectColor
                                ?: alertColor
                    )
            )

        /* ---------------- Final Theme ---------------- */

        return UiTheme.Theme(
            colors = uiColors,

            font = font,

            primitives = primitives,

            lists = listsTheme,

            tiles = storyTilesTheme,

            player = playerTheme,

            buttons = buttonTheme,

            instructions = instructionsTheme,

            engagementUnits = engagementTheme,

            isDark = isDark,

            name = name,

            search = searchTheme
        )
    }
}
