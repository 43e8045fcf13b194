/*
 * Shows the startup splash: a centered progress spinner, drawn over a full-size splash image on
 * API 31 and later. Meanwhile a coroutine collects the start route and passes it through
 * StartDestinationCollector to StartDestinationResolver. The screen is left through the navigation
 * callback once a known route arrives.
 */
package startup2

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import app.base.BaseModel
import theme.SplashIndicatorColor

@Composable
fun StartScreen(
    startDestination: Flow<String?>,
    navigation: (BaseModel) -> Unit
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the white status bar with dark
    // icons is applied again each time.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.White, darkIcons = true)
    }
    // The constant key starts collection once for the life of this composable. A different flow or
    // callback passed in later is not picked up, and leaving composition cancels the collection.
    LaunchedEffect("StartDestination") {
        StartDestinationCollector(
            startDestination = startDestination,
            navigation = navigation
        ).run()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Image(
                modifier = Modifier
                    .matchParentSize(),
                painter = painterResource(id = R.drawable.valtalia_splash),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }
        CircularProgressIndicator(
            modifier = Modifier
                .height(64.dp),
            color = SplashIndicatorColor,
            strokeWidth = 3.dp
        )
    }
}
