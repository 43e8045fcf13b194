package app.storyteller3

import android.content.Context
import com.valtalia.app.R

/** Whether the stories screens use their tablet layout (the `storyteller_isTablet` resource flag, as LinkLauncher reads it). */
fun Context.isTabletCheck(): Boolean = resources.getBoolean(R.bool.storyteller_isTablet)
