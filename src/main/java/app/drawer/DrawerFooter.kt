/*
 * Renders the drawer footer: a bold heading above a row of three 32dp icons separated by spacers.
 * Each icon's click first reports DialogEvent.TypeSelected with a fixed label through homeEvents,
 * then starts an activity using the LocalContext read in that icon's column. The first two icons
 * try an ACTION_VIEW intent bound to one app package. If that app is missing, they fall back to an
 * unbound view of the same address. The third icon opens a chooser over a mailto SENDTO intent.
 */
package app.drawer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout2.DialogEvent
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
public fun Footer(homeEvents: (DialogEvent) -> Unit) {
  Row(modifier = Modifier.padding(start = 14.dp, top = 32.dp, bottom = 12.dp)) {
    Column {
      // maxLines = 2 lets the heading wrap onto a second line before it is cut off.
      Text(
        text = stringResource(R.string.drawer_footer_follow_valtalia),
        modifier = Modifier
          .padding(bottom = 12.dp)
          .align(Alignment.Start),
        color = SearchDividerStyle.followText,
        fontFamily = AppFonts.fontFamily,
        letterSpacing = 0.1.sp,
        maxLines = 2,
        style = MaterialTheme.typography.bodyMedium.copy(
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Start,
        ),
      )
      Row {
        Column {
          val context = LocalContext.current
          val instagramUri = Uri.parse("https://social.example/instagram/")
          // remember keeps one Intent instance across recompositions, so the setPackage call below
          // reapplies the same package to the same object.
          val instagramIntent = remember { Intent(Intent.ACTION_VIEW, instagramUri) }
          // Binding the intent to one package means startActivity throws ActivityNotFoundException
          // when that app is absent, and the catch then opens the URI with a fresh intent that any
          // handler can take.
          instagramIntent.setPackage("com.instagram.android")
          Image(
            modifier = Modifier
              .size(32.dp)
              .clickable {
                // The event is sent before the launch, so it is reported even when starting the
                // activity fails.
                homeEvents.invoke(DialogEvent.TypeSelected("instagram"))
                try {
                  context.startActivity(instagramIntent)
                } catch (e: ActivityNotFoundException) {
                  // App not installed: open the page in a browser instead
                  context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/instagram/")))
                }
              },
            painter = painterResource(R.drawable.ic_insta),
            contentDescription = "app logo",
          )
        }
        // A Spacer with 12dp padding on every side measures 24dp by 24dp, so it leaves a 24dp gap
        // between icons.
        Spacer(Modifier.padding(12.dp))
        Column {
          val context = LocalContext.current
          val facebookUri = Uri.parse("https://social.example/facebook/")
          val facebookIntent = remember { Intent(Intent.ACTION_VIEW, facebookUri) }
          facebookIntent.setPackage("com.facebook.katana")
          // The fallback intent has no data or package until the catch calls setData on it.
          // setData returns the same intent, so that object is what gets started.
          val facebookFallbackIntent = remember { Intent(Intent.ACTION_VIEW) }
          Icon(
            modifier = Modifier
              .size(32.dp)
              .clickable {
                homeEvents.invoke(DialogEvent.TypeSelected("facebook"))
                try {
                  context.startActivity(facebookIntent)
                } catch (e: ActivityNotFoundException) {
                  // App not installed: open the page in a browser instead
                  context.startActivity(facebookFallbackIntent.setData(facebookUri))
                }
              },
            painter = painterResource(R.drawable.ic_fb),
            contentDescription = "facebook icon",
            tint = SearchDividerStyle.facebookTint
          )
        }
        // Gives the same 24dp gap before the email icon.
        Spacer(Modifier.padding(12.dp))
        Column {
          val context = LocalContext.current
          // This single remembered intent is reused on every click and wrapped in a new chooser
          // each time.
          val emailIntent = remember {
            Intent(Intent.ACTION_SENDTO).apply {
              type = "message/rfc822"
              data = Uri.parse("mailto:contact@shop.example")
            }
          }
          Image(
            painter = painterResource(R.drawable.ic_email),
            contentDescription = "mail icon",
            modifier = Modifier
              .size(32.dp)
              .clickable {
                homeEvents.invoke(DialogEvent.TypeSelected("email"))
                // The chooser asks the user to pick an email app on each click and shows the given
                // title, instead of going straight to a default app.
                val appChooser = Intent.createChooser(emailIntent, "Select your Email app")
                context.startActivity(appChooser)
              },
          )
        }
      }
    }
  }
}
