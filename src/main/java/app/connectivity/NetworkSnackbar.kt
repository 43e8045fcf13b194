/*
 * Shows connectivity status in a bottom-aligned snackbar. NetworkSnackbarHost holds a Compose
 * state that is seeded by a synchronous capability scan and then updated by NetworkStateCollector
 * while it stays in composition. NetworkStatusMessage draws that state as a coloured icon-and-text
 * row. currentNetworkState is the snapshot helper that NetworkMonitorCollector also uses.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network2.ConnectionState
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * The snackbar data is ignored, so every snackbar shown through hostState displays the live
 * connection status instead of its own text; the caller decides only when it appears.
 */
@Composable
fun NetworkSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // produceState has no keys, so its producer starts once and is cancelled when the host leaves
    // composition, which unregisters the callback through awaitClose; the initial scan is
    // evaluated on every recomposition but only its first result is kept.
    val currentState by produceState(initialValue = currentNetworkState(connectivityManager)) {
        NetworkStateCollector(context).collectInto(this)
    }
    val isConnected = currentState == ConnectionState.Connected

    Box(modifier = modifier.fillMaxWidth()) {
        SnackbarHost(
            hostState = hostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            NetworkStatusMessage(isConnected = isConnected)
        }
    }
}

@Composable
fun NetworkStatusMessage(isConnected: Boolean) {
    val message = if (isConnected) {
        stringResource(id = R.string.snackbar_network_connected)
    } else {
        stringResource(id = R.string.snackbar_network_failed)
    }
    val iconRes = if (isConnected) {
        painterResource(id = R.drawable.ic_network_restored)
    } else {
        painterResource(id = R.drawable.ic_no_network)
    }
    val backgroundColor = if (isConnected) SearchDividerStyle.SuccessBackground else SearchDividerStyle.ErrorBackground

    // The 50 dp vertical padding comes before background and so stays uncoloured as an outer
    // margin, while the later padding sits inside the rounded colour.
    Row(
        modifier = Modifier
            .padding(vertical = 50.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 19.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = iconRes,
            contentDescription = "Network icon",
            modifier = Modifier.size(12.dp),
            tint = Color.White
        )

        Text(
            text = message,
            modifier = Modifier.padding(start = 9.dp),
            color = Color.White,
            fontSize = 13.sp,
            lineHeight = 19.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.Main,
            textAlign = TextAlign.Center
        )
    }
}

// Connected as soon as any known network offers internet capability.
fun currentNetworkState(connectivityManager: ConnectivityManager): ConnectionState {
    // Returns at the first network whose capabilities are non-null and include internet; a network
    // gone between listing and lookup gives null and is skipped.
    connectivityManager.allNetworks.forEach { network ->
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            return ConnectionState.Connected
        }
    }
    return ConnectionState.Disconnected
}
