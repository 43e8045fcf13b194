package com.torsano.ui.pager.pages

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.di.FeatureComponent
import app.di.SpanUtils
import app.di18.AppKoinStarter
import app.storyteller.databinding.StorytellerCardBinding
import app.storyteller.databinding.StorytellerEngagementBinding
import app.storyteller.databinding.StorytellerQuizBinding
import app.storyteller.viewer.ScopeId
import com.torsano.Storyteller
import com.torsano.StorytellerDi
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserInput
import com.torsano.ui.pager.StoryPagerViewModel
import com.torsano.ui.pager.pages.QuizViewModel.Companion.createFactory
import dismiss.DismissScreenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import quiz.view.QuizView
import testing.ManifestProvidersTestRunner
import testing.idleUntil
import testing.WithStubBackend

/** The stub feed's store quiz: one wrong and one right answer give "1 out of 2" on its score page. */
@RunWith(ManifestProvidersTestRunner::class)
class QuizScoreTest : WithStubBackend() {
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() {
        scope.cancel()
    }

    @Test
    fun answeringEachQuestionShowsTheScore() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get() // the SDK starts once the app is started
        var initialised = false
        Storyteller.initialize("local-key", UserInput("u-42"), onSuccess = { initialised = true })
        idleUntil { initialised }
        val di = StorytellerDi.get()
        val component = FeatureComponent(di.appComponent, SpanUtils(), ScopeId.from("quiz"))
        val dataSource = component.dataSource
        dataSource.setCategories(listOf("cat-news"))
        var loaded = false
        dataSource.load { loaded = true }
        idleUntil { loaded }
        dataSource.storiesDataModel.enterStory("story-new-store", null)
        val pager = StoryPagerViewModel(dataSource, component, di.appComponent.interactionServiceProvider.get(), DismissScreenFlow(), scope)
        val story = di.storyViewModelFactory.create("story-new-store", pager, PlaybackMode.LIST, component)

        // Each page as QuizFragment builds it: its view model from the app's factory, the question or score layout.
        fun page(pageId: String): QuizView {
            val vm = di.appComponent.holderProvider.value
                .createFactory("story-new-store", pageId, PlaybackMode.LIST.mode, story, dataSource, component)
                .create(QuizViewModel::class.java)
            val inflater = LayoutInflater.from(activity)
            val host = StorytellerEngagementBinding.inflate(inflater, null, false)
            return QuizView(host, vm, component.themeProvider.get(), activity.lifecycleScope).apply {
                if (vm.isSummary) summaryBinding = StorytellerCardBinding.inflate(inflater, host.overlayContainer, true)
                else questionBinding = StorytellerQuizBinding.inflate(inflater, host.overlayContainer, true)
                render()
            }
        }

        page("page-store-quiz").questionBinding.firstOption.answerText.performClick() // 20:00: wrong
        page("page-store-quiz-2").questionBinding.firstOption.answerText.performClick() // Warszawa: right
        assertEquals("You scored 1 out of 2", page("page-store-quiz-score").summaryBinding.titleText.text.toString())
    }
}
