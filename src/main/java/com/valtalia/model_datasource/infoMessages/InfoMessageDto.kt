/*
 * Gson shape of one info message: a numeric id plus nullable name, content, language and type
 * strings.
 */
package com.valtalia.model_datasource.infoMessages

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InfoMessageDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("type")
    val type: String?
) {
    /**
     * Prints all five fields, content in full, so a long message produces an equally long log
     * line.
     */
    override fun toString(): String {
        return "InfoMessageDto(id=$id, name=$name, content=$content, language=$language, type=$type)"
    }
}
