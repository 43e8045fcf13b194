package com.torsano.ui.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.storyteller3.DebouncedModifier

/**
 * Clickable at most once a second, pulsing on each accepted tap: the modifier
 * [DebouncedModifier] builds (its composed key is "com.torsano.ui.common.debounceClickable").
 */
fun Modifier.debounceClickable(clickable: Boolean = true, key: Any? = null, onClick: () -> Unit): Modifier =
    composed { DebouncedModifier(clickable, key, onClick)(this) }
