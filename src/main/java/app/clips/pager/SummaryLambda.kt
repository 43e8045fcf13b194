package app.clips.pager

import app.pager.flows.QuizFragment

/** The quiz page's data source: its scope's StorytellerDataSource (QuizFragment.dataSource). */
class SummaryLambda(private val fragment: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = (fragment as QuizFragment).featureComponent.syncCoordinator()
}
