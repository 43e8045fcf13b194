package app.clips.pager

import androidx.lifecycle.ViewModel

/** The clip player activity's theme holder model (ClipFragment's themeViewModel); the page reads its theme from its scope. */
class ThemeHolderViewModel : ViewModel()
