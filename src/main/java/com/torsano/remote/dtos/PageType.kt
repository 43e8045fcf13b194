/*
 * Lists the page kinds. Each constant's serialized name equals its label, so JSON "triviaQuiz"
 * decodes to QUIZ.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PageType(val label: String) {
    @SerialName("image")
    IMAGE("image"),
    @SerialName("video")
    VIDEO("video"),
    @SerialName("poll")
    POLL("poll"),
    @SerialName("triviaQuiz")
    QUIZ("triviaQuiz"),
    @SerialName("empty")
    EMPTY("empty");
}
