// Part of the replacement server (stubs/server): stands in for the stories feed API that
// app/di7/RetrofitProvider.kt points Retrofit at (com/torsano/remote/api/AuthorizedApiService.kt,
// app/clips3/ClipsApiService.kt, app/search6/SearchAuthorizedApiService.kt). Bare JSON bodies, no
// envelope. Stories, pages, polls, quizzes and clips come from stubs/data/stories.json; the answers
// are computed from what is asked (categories, ids, collection, search text) and from the
// activities the app posts (read pages, poll votes and their counts, quiz answers, clip likes and
// views, per external user id).
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StoryPageDef(
    val id: String, val type: String, val url: String, val title: String?, val duration: Int = 0,
    val swipeUpUrl: String?, val swipeUpText: String?, val pollId: String?, val quizId: String?,
    /** A quiz page's question (default: the quiz's first); a summary page (the score) has none. */
    val questionId: String? = null, val summary: Boolean = false,
    /** The link's kind as the feed names it ("web", "inApp", ...); absent = "inApp" for a link. */
    val swipeUpType: String? = null,
)

class StoryDef(
    val id: String, val title: String, val sortOrder: Int, val categories: List<String>, val timestamp: String,
    val pages: List<StoryPageDef>,
)

class CategoryDef(val id: String, val title: String)
class PollAnswerDef(val id: String, val title: String)
class PollDef(val id: String, val title: String, val question: String, val answers: List<PollAnswerDef>)
class QuizAnswerDef(val id: String, val answer: String, val isCorrect: Boolean)
class QuizQuestionDef(val id: String, val question: String, val duration: Long, val answers: List<QuizAnswerDef>)
class QuizDef(val id: String, val title: String, val questions: List<QuizQuestionDef>)

class ClipDef(
    val id: String, val description: String, val url: String, val duration: Int, val collections: List<String>,
    val categories: List<String>, val shareCount: Int, val storyId: String?,
)

class StoriesData(
    val settings: Map<String, Any?>, val categories: List<CategoryDef>, val stories: List<StoryDef>,
    val polls: List<PollDef>, val quizzes: List<QuizDef>, val clips: List<ClipDef>,
) {
    companion object {
        fun load(resource: String = "/stories.json"): StoriesData {
            val text = StoriesData::class.java.getResourceAsStream(resource)!!.bufferedReader().use { it.readText() }
            return Gson().fromJson(text, StoriesData::class.java)
        }
    }
}

/** What one external user did, as the app reported it in POST /api/app/activities. */
class FeedUser {
    val readPages: MutableSet<String> = linkedSetOf()
    val pollAnswers: MutableSet<String> = linkedSetOf()
    val likes: MutableSet<String> = linkedSetOf()
    val clipsViewed: MutableSet<String> = linkedSetOf()
    val quizAnswers: MutableMap<String, String?> = linkedMapOf()
}

class Stories(val data: StoriesData = StoriesData.load()) {
    /** Every activity posted, in order (raw JSON objects). */
    val activities: MutableList<JsonObject> = CopyOnWriteArrayList()
    val users = ConcurrentHashMap<String, FeedUser>()

    /** Votes per poll answer id, counted from VOTED_POLL activities. */
    val votes = ConcurrentHashMap<String, Int>()

    private fun user(id: String?) = users.getOrPut(id ?: "") { FeedUser() }

    /** Answers a stories feed path: status and body (null body = none), or null when not served. */
    fun handle(method: String, path: String, query: Map<String, List<String>>, raw: String, base: String): Pair<Int, Any?>? {
        val seg = path.split('/').filter { it.isNotEmpty() }.drop(2) // after api/app
        fun q(k: String) = query[k]?.firstOrNull()
        return when {
            seg == listOf("settings", "settings", "default") -> 200 to data.settings
            seg == listOf("stories") -> {
                val wanted = q("categories")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
                val list = data.stories.filter { s -> wanted == null || s.categories.any { c -> c in wanted || categoryTitle(c) in wanted } }
                200 to lorreVan(list, base)
            }
            seg.size == 2 && seg[0] == "stories" -> data.stories.firstOrNull { it.id == seg[1] }?.let { 200 to storyJson(it, base) } ?: (404 to null)
            seg.size == 3 && seg[0] == "pages" && seg[2] == "story" ->
                data.stories.firstOrNull { s -> s.pages.any { it.id == seg[1] } }?.let { 200 to storyJson(it, base) } ?: (404 to null)
            seg.size == 3 && seg[0] == "clips" && seg[2] == "story" ->
                data.clips.firstOrNull { it.id == seg[1] }?.storyId?.let { id -> data.stories.firstOrNull { it.id == id } }
                    ?.let { 200 to storyJson(it, base) } ?: (404 to null)
            seg.size == 3 && seg[0] == "clips" && seg[2] == "clips" ->
                200 to clipFeed(data.clips.filter { seg[1] in it.collections }, base)
            seg == listOf("polls") -> {
                val ids = ids(query)
                200 to data.polls.filter { it.id in ids || pageOfPoll(it.id) in ids }.map { pollJson(it) }
            }
            seg == listOf("triviaquizzes") -> {
                val ids = ids(query)
                200 to data.quizzes.filter { it.id in ids || pageOfQuiz(it.id) in ids }.map { quizJson(it) }
            }
            seg.size == 3 && seg[0] == "users" && seg[2] == "activity" -> {
                val u = user(seg[1])
                200 to mapOf("ReadPages" to u.readPages.toList(), "PollAnswers" to u.pollAnswers.toList(), "Likes" to u.likes.toList(),
                    "ClipsViewed" to u.clipsViewed.toList(),
                    "TriviaQuizAnswers" to u.quizAnswers.map { (qid, aid) -> mapOf("QuestionId" to qid, "AnswerId" to aid) })
            }
            seg == listOf("search", "stories") -> {
                val text = q("query").orEmpty().trim().lowercase()
                val found = data.stories.filter { s -> text.isNotEmpty() && (text in s.title.lowercase() ||
                    s.pages.any { text in it.title.orEmpty().lowercase() } || s.categories.any { text in categoryTitle(it).lowercase() }) }
                200 to lorreVan(sorted(found, q("sorting"), q("order")) { it.timestamp }, base)
            }
            seg == listOf("search", "clips") -> {
                val text = q("query").orEmpty().trim().lowercase()
                val found = data.clips.filter { c -> text.isNotEmpty() && (text in c.description.lowercase() || c.categories.any { text in it.lowercase() }) }
                200 to clipFeed(sorted(found, q("sorting"), q("order")) { it.id }, base)
            }
            seg == listOf("search", "suggestions") -> {
                val text = q("query").orEmpty().trim().lowercase()
                val words = (data.stories.map { it.title } + data.clips.map { it.description } + data.categories.map { it.title })
                    .flatMap { it.split(' ') }.map { it.lowercase().trim(',', '.') }.filter { it.length > 2 }
                200 to if (text.isEmpty()) emptyList() else words.filter { it.startsWith(text) }.distinct().sorted()
            }
            seg == listOf("activities") && method == "POST" -> {
                runCatching { JsonParser.parseString(raw) }.getOrNull()?.takeIf { it.isJsonArray }?.asJsonArray
                    ?.filter { it.isJsonObject }?.forEach { record(it.asJsonObject) }
                200 to null
            }
            else -> null
        }
    }

    private fun ids(query: Map<String, List<String>>) = query["ids"].orEmpty().flatMap { it.split(',') }.map { it.trim() }.toSet()

    /** Sorting by "likes" or "shares" counts them; otherwise [default]; order "asc" or "desc" (default desc). */
    private fun <T> sorted(list: List<T>, sorting: String?, order: String?, default: (T) -> String): List<T> {
        val byCount: ((T) -> Int)? = when (sorting?.lowercase()) {
            "likes", "likecount" -> { t -> (t as? ClipDef)?.let { likeCount(it.id) } ?: 0 }
            "shares", "sharecount" -> { t -> (t as? ClipDef)?.shareCount ?: 0 }
            else -> null
        }
        val asc = if (byCount != null) list.sortedBy(byCount) else list.sortedBy(default)
        return if (order.equals("asc", ignoreCase = true)) asc else asc.reversed()
    }

    private fun record(a: JsonObject) {
        activities.add(a)
        fun s(vararg keys: String) = keys.firstNotNullOfOrNull { k -> a.get(k)?.takeIf { it.isJsonPrimitive }?.asString }
        val type = s("type", "activityItemType") ?: return
        val u = user(s("externalId", "externalUserId"))
        when (type) {
            "OPENED_PAGE", "COMPLETED_PAGE" -> s("pageId")?.let { u.readPages.add(it) }
            "VOTED_POLL" -> s("pollAnswerId", "answerId")?.let { answer ->
                if (u.pollAnswers.add(answer)) votes.merge(answer, 1, Int::plus)
            }
            "QUIZ_QUESTION_ANSWER" -> s("questionId")?.let { u.quizAnswers[it] = s("answerId") }
            "LIKED_CLIP" -> s("clipId")?.let { u.likes.add(it) }
            "UNLIKED_CLIP" -> s("clipId")?.let { u.likes.remove(it) }
            "OPENED_CLIP" -> s("clipId")?.let { u.clipsViewed.add(it) }
        }
    }

    private fun categoryTitle(id: String) = data.categories.firstOrNull { it.id == id }?.title ?: id
    private fun pageOfPoll(pollId: String) = data.stories.flatMap { it.pages }.firstOrNull { it.pollId == pollId }?.id
    private fun pageOfQuiz(quizId: String) = data.stories.flatMap { it.pages }.firstOrNull { it.quizId == quizId }?.id
    private fun likeCount(clipId: String) = users.values.count { clipId in it.likes }
    private fun abs(url: String, base: String) = if (url.startsWith("/")) base + url else url

    private fun lorreVan(list: List<StoryDef>, base: String) =
        mapOf("enableReadUnreadOrdering" to true, "stories" to list.sortedBy { it.sortOrder }.map { storyJson(it, base) })

    private fun storyJson(s: StoryDef, base: String): Map<String, Any?> {
        val cover = abs(s.pages.first().url, base)
        return mapOf(
            "id" to s.id, "title" to s.title, "titles" to mapOf("internal" to s.id, "longDisplay" to s.title, "shortDisplay" to s.title),
            "profilePictureUrl" to cover, "initialPage" to 0, "timestamp" to s.timestamp,
            "thumbnails" to mapOf("small" to cover, "medium" to cover, "large" to cover), "sortOrder" to s.sortOrder,
            "categories" to s.categories.map { mapOf("id" to it, "title" to categoryTitle(it)) },
            "isLive" to false, "isPinned" to false,
            "pages" to s.pages.map { p ->
                val unit = when {
                    p.pollId != null -> mapOf("unitType" to "poll", "id" to p.pollId, "title" to (p.title ?: ""))
                    p.quizId != null -> mapOf("unitType" to "triviaQuiz", "id" to p.quizId, "title" to (p.title ?: ""))
                    else -> null
                }
                mapOf("id" to p.id, "type" to p.type, "url" to abs(p.url, base), "title" to p.title, "playcardUrl" to abs(p.url, base),
                    "swipeUpUrl" to p.swipeUpUrl.orEmpty(), "swipeUpText" to p.swipeUpText.orEmpty(),
                    "showSwipeUpUi" to (p.swipeUpUrl != null), "duration" to p.duration, "skippable" to true,
                    "swipeUpType" to (p.swipeUpType ?: if (p.swipeUpUrl != null) "inApp" else "none"), "engagementUnit" to unit,
                    "questionId" to if (p.summary) null else p.questionId ?: p.quizId?.let { q -> data.quizzes.firstOrNull { it.id == q } }?.questions?.firstOrNull()?.id,
                    "timestamp" to s.timestamp) +
                    // a poll or quiz page's picture comes as its engagement background, as the feed sends it
                    (if (unit != null) mapOf("background" to mapOf("url" to abs(p.url, base), "type" to "image")) else emptyMap())
            },
        )
    }

    private fun pollJson(p: PollDef) = mapOf(
        "id" to p.id, "pageId" to (pageOfPoll(p.id) ?: ""), "title" to p.title, "question" to p.question, "imageUrl" to null,
        "showResults" to true,
        "answers" to p.answers.map { mapOf("id" to it.id, "title" to it.title, "imageUrl" to null, "voteCount" to (votes[it.id] ?: 0)) },
    )

    private fun quizJson(q: QuizDef) = mapOf(
        "id" to q.id, "engagementUnitId" to q.id, "title" to q.title,
        "questions" to q.questions.mapIndexed { i, question ->
            mapOf("id" to question.id, "duration" to question.duration, "question" to question.question, "sortOrder" to i,
                "answers" to question.answers.mapIndexed { j, a -> mapOf("id" to a.id, "isCorrect" to a.isCorrect, "sortOrder" to j, "answer" to a.answer) })
        },
    )

    private fun clipFeed(list: List<ClipDef>, base: String) = mapOf(
        "enableViewedOrdering" to true, "supportsNavigation" to true,
        "clips" to list.mapIndexed { i, c ->
            val likes = likeCount(c.id)
            mapOf("id" to c.id, "externalId" to c.id, "playcardUrl" to abs(c.url, base), "url" to abs(c.url, base),
                "thumbnails" to mapOf("small" to abs(c.url, base), "medium" to abs(c.url, base), "large" to abs(c.url, base)),
                "description" to c.description, "shareCountDisplay" to c.shareCount.toString(), "shareCount" to c.shareCount,
                "likeCountDisplay" to likes.toString(), "likeCount" to likes, "sortOrder" to i,
                "links" to mapOf("android" to "$base/clips/${c.id}"), "categories" to c.categories, "duration" to c.duration,
                "clipCategories" to c.categories.map { mapOf("name" to it, "externalId" to it.lowercase(), "type" to "category", "displayTitle" to it, "showInClips" to true, "isFollowable" to true) })
        },
    )
}
