/*
 * Groups InfoMessageModel entries in a non-null list, as a JsonSerializable value.
 */
package com.valtalia.model_datasource.infoMessages

import androidx.annotation.Keep

import app.datastore.JsonSerializable

import app.infomessages.InfoMessageModel

@Keep
data class InfoMessagesModel(
    val messages: List<InfoMessageModel>
) : JsonSerializable()
