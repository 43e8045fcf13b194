/*
 * Wraps a ThemeProvider; PollView builds one from its themeHolder.
 */
package app.ui.binding

import theme.ThemeProvider

class ThemeRef(
    val themeHolder: ThemeProvider
)
