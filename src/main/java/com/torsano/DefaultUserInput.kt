package com.torsano

import androidx.core.content.edit
import app.prefs.PreferencesStore
import com.torsano.domain.entities.UserInput
import kotlinx.serialization.encodeToString

private const val PREFS_KEY_DEFAULT_USER = "StorytellerPrefs.PREFS_KEY_DEFAULT_USER"

/**
 * The user Storyteller makes up when initialize is given none ("default-<uuid>"), reused on every
 * later start. It lives in the settings file, not the user file: a user switch clears the user
 * file, and the default user must survive that. Unreadable data counts as none.
 */
internal var PreferencesStore.defaultUserInput: UserInput?
    get() = sharedPrefs.getString(PREFS_KEY_DEFAULT_USER, null)?.let {
        runCatching { getDi().json.decodeFromString<UserInput>(it) }.getOrNull()
    }
    set(value) {
        sharedPrefs.edit {
            if (value == null) remove(PREFS_KEY_DEFAULT_USER)
            else putString(PREFS_KEY_DEFAULT_USER, getDi().json.encodeToString(value))
        }
    }
