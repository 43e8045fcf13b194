package app.categories

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.idleUntil
import testing.onDashboard

/**
 * The dashboard's promo slider shows the stub server's slider (its banners, which the full sync fetched); a banner's tap
 * opens its category (a dynamic link to the category's address), whose products the category screen lists.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class HomeSliderTest : WithAppStubBackend() {
    @Test
    fun aBannerOfTheSliderOpensItsCategory() = runEmptyComposeUiTest {
        onDashboard {
            // a banner: a picture without text, a page of the first horizontal pager (the bestsellers' cards have text);
            // the slider's items come through a debounce on the main looper, whose time idleUntil lets pass
            val banner = hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)) and
                SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config } and
                !hasContentDescription("Story", substring = true) // the stories row's tiles, above the slider
            idleUntil { onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(banner)[0].performSemanticsAction(SemanticsActions.OnClick)
            // the slider turns its page every 3 s: the banner tapped is the dairy's, the fruit's or the drinks'
            val products = listOf("Butter", "Bananas", "Lager beer")
            idleUntil { products.any { onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() } }
        }
    }
}
