/*
 * Draws the first onboarding screen: a banner in the upper part and two buttons below it that
 * report the chosen target to the caller. The status bar is set to transparent with light icons
 * through a side effect applied after composition. Navigation is left entirely to the passed
 * listener, which receives OnboardingFirstStepTarget.Next or OnboardingFirstStepTarget.Login as a
 * BaseModel.
 */
package app.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.valtalia.app.R
import androidx.compose.ui.graphics.Color
import theme.AppColors

@Composable
fun OnboardingContent(onboardingFirstStepNavigationListener: (BaseModel) -> Unit) {
    val navigation = onboardingFirstStepNavigationListener
    val systemUiController = rememberSystemUiController()

    // The lambda is remembered per controller, so SideEffect receives the same function instance
    // across recompositions rather than a new one each time.
    val setSystemBarsColor = remember(systemUiController) {
        {
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = false
            )
        }
    }
    // SideEffect runs after every successful composition, so the status bar color is reapplied if
    // something else changed it in between.
    SideEffect(setSystemBarsColor)

    // Navigation bar insets pad the scaffold so the bottom buttons are not drawn behind the system
    // navigation bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        // The scaffold's content padding is applied here so the column stays within the scaffold's
        // inner area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weights 0.8 and 0.2 split the column height: a 1000 px column gives the banner 800
            // px and the button area 200 px.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.8F),
                painter = painterResource(id = R.drawable.banner_onboarding_first_step),
                contentDescription = "",
                contentScale = ContentScale.FillWidth,
            )

            // Arrangement.Bottom pins both buttons to the bottom of their 20% slot.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.2f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The primary button emits Next to the listener.
                ActionButton(
                    stringResource(R.string.registration_first_screen),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 0.dp),
                    onClick = {
                        navigation(OnboardingFirstStepTarget.Next)
                    },
                )

                // The secondary text button emits Login to the listener.
                LabelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp, 10.dp),
                    text = stringResource(R.string.all_login),
                    onClick = {
                        navigation(OnboardingFirstStepTarget.Login)
                    }
                )
            }
        }
    }
}
