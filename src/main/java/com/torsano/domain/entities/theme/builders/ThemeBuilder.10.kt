package com.torsano.domain.entities.theme.builders

import app.serialization2.ColorSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a serialized theme may omit any field and still decode, and
 * omitted nested builders start with their own defaults.
 */
@Serializable
class ThemeBuilder(
    var darkMode: Boolean? = null,
    var card: CardBuilder = CardBuilder(),
    var text: TextBuilder = TextBuilder(),
    var button: ButnBuilder = ButnBuilder(),
    var itemList: ItemListBuilder = ItemListBuilder(),
    var liveIndicator: LiveIndicatorBuilder = LiveIndicatorBuilder(),
    var engagementUnits: EngagementUnitsBuilder = EngagementUnitsBuilder(),
    private var closeButton: CloseButton = CloseButton.BACK,
    var storyListTemplate: StoryListTemplateBuilder = StoryListTemplateBuilder(),
    var storyView: ChapterViewBuilder = ChapterViewBuilder(),
    var storyBubble: StoryBubbleBuilder = StoryBubbleBuilder(),
    var appIntro: AppIntroThemeBuilder = AppIntroThemeBuilder(),
    var storyShareDialog: StoryShareDialogBuilder = StoryShareDialogBuilder(),
    var navBar: NavBarBuilder = NavBarBuilder(),
) {
    // Theme settings for engagement units (polls and trivia quizzes).
    @Serializable
    class EngagementUnitsBuilder {
        /**
         * Declared val, so callers can change the poll and quiz settings in place but cannot swap
         * in a new builder.
         */
        val poll: PollBuilder = PollBuilder()
        val triviaQuiz: TriviaQuizBuilder = TriviaQuizBuilder()

        @Serializable
        class PollBuilder {
            // Colors are held as Int but encoded through ColorSerializer rather than as plain
            // numbers. Null means the color is unset.
            @Serializable(with = ColorSerializer::class)
            var answerTextColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var percentBarColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var selectedAnswerBorderColor: Int? = null
            @Serializable(with = ColorSerializer::class)
            var answeredMessageTextColor: Int? = null
            var selectedAnswerBorderImage: StorytellerResource.StorytellerDrawable? = null
            // Nullable so an unset value stays distinct from an explicit false.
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

}
