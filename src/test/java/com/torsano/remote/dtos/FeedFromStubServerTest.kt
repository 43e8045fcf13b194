package com.torsano.remote.dtos

import com.torsano.domain.settings.entities.AdSource
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.server.StubServer

/** The replacement server's stories feed answers decode into the app's own DTOs (strict JSON). */
class FeedFromStubServerTest {
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    private fun get(path: String) = URL(server.url + path).readText()

    @Test
    fun pollVotesAndSettingsDecode() {
        (URL(server.url + "/api/app/activities").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("""[{"type":"VOTED_POLL","externalId":"u1","pollAnswerId":"ans-jam"}]""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        val poll = Json.decodeFromString<List<PollDto>>(get("/api/app/polls?ids=poll-topping")).single()
        assertEquals(listOf(1, 0, 0), poll.answers.map { it.voteCount })
        val quiz = Json.decodeFromString<List<TriviaQuizDto>>(get("/api/app/triviaquizzes?ids=page-store-quiz")).single()
        assertEquals(listOf(false, true), quiz.questions!![0].answers!!.map { it.isCorrect })
        val settings = Json.decodeFromString<SettingsDto>(get("/api/app/settings/settings/default")).toDomain()
        assertEquals(AdSource.NoAds, settings.adSource)
        assertEquals(true, settings.enableSearch)
    }
}
