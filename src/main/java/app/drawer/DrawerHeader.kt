/*
 * Draws the drawer header: a logo beside a column that holds a bold greeting and, only when
 * showAccount is true, a smaller link that calls onAccountClick. It keeps no state of its own, so
 * the caller decides whether the link shows and what tapping it does.
 */
package app.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
internal fun Header(onAccountClick: () -> Unit, showAccount: Boolean) {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 8.dp, bottom = 32.dp)
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      Column {
        Image(painter = painterResource(R.drawable.valtalia_drawer), contentDescription = "app logo")
      }
      // The 16dp start padding sets the gap between the logo and the text column.
      Column(modifier = Modifier.padding(start = 16.dp)) {
        // At 24sp, the -1sp letter spacing tightens the greeting, and maxLines = 1 keeps it on a
        // single line.
        Text(
          text = stringResource(R.string.drawer_header_hello),
          color = Color.Black,
          fontFamily = AppFonts.fontFamily,
          textAlign = TextAlign.Start,
          maxLines = 1,
          style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-1).sp,
          ),
        )
        // When showAccount is false, the link is not composed at all, so it takes no space and
        // cannot be clicked.
        if (showAccount) {
          // padding comes before clickable in the modifier chain, so the 4dp gap above the link is
          // not part of its touch area.
          Text(
            modifier = Modifier
              .padding(top = 4.dp)
              .clickable { onAccountClick() },
            text = stringResource(R.string.drawer_header_view_account),
            color = SearchDividerStyle.accountLink,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(
              fontSize = 13.sp,
              fontWeight = FontWeight.Medium,
            ),
          )
        }
      }
    }
  }
}
