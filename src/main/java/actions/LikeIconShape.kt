package actions

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** The round clip of the like button's icon (f_2.F). */
val LikeIconShape: Shape = CircleShape
