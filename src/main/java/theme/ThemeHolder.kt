package theme

import app.serialization2.UiTheme

/** The resolved stories theme a clips scope's screens are styled with (a scope component provides it). */
class ThemeHolder(val theme: UiTheme.Theme)
