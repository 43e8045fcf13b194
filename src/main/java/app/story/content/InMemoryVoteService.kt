package app.story.content

/**
 * Poll answers voted in this session, kept in memory so a poll shows the vote before the feed is
 * fetched again.
 */
interface InMemoryVoteService

class InMemoryVoteServiceImpl : InMemoryVoteService {
    /** Answer ids the user voted for (app/ui/binding/VoteClickListener.kt adds, PollView.kt reads). */
    val votedAnswerIds: MutableSet<String> = mutableSetOf()
}
