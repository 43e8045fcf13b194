package com.torsano.ui.search

import android.content.Context
import app.serialization2.UiTheme
import com.torsano.domain.entities.StorytellerListViewStyle
import theme.ThemeProvider

/*
 * The search screen's configuration is its scope's theme (FeatureComponent.themeProvider):
 * SearchFragment reads the theme pair as themes(), the list style as listViewStyle and the
 * variant for the current light/dark mode as activeTheme(context).
 */

internal fun ThemeProvider.themes(): UiTheme = uiTheme()

internal val ThemeProvider.listViewStyle: StorytellerListViewStyle get() = listStyle

internal fun ThemeProvider.activeTheme(context: Context): UiTheme.Theme = resolve(context)
