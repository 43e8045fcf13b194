/*
 * This composable acts on each request from a flow. It either launches the camera into a new file
 * exposed through a FileProvider URI, or empties the app's pictures subfolder. The pending URI is
 * held in saveable state during the launch, so the result callback can pass it to onSuccess and
 * then clear it. collectLatest cancels handling of an older request when a newer one arrives.
 */
package app.payment3

import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import app.capture.PhotoRequestType
import app.files.FileCleaner
import com.valtalia.app.R
import java.io.File
import kotlin.random.Random
import kotlin.random.nextUInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun handlePhotoRequests(requestFlow: Flow<PhotoRequestType>, onSuccess: (Uri) -> Unit) {
    val context = LocalContext.current
    // rememberSaveable keeps the target URI if the activity is recreated while the camera app is
    // open.
    val uriState = rememberSaveable {
        mutableStateOf<Uri?>(null)
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) uriState.value?.let(onSuccess)
        uriState.value = null
    }
    // The constant key starts collection once and does not restart it if a different requestFlow
    // is passed.
    LaunchedEffect(key1 = "RequestFlow") {
        requestFlow.collectLatest {
            when (it) {
                PhotoRequestType.OPEN_CAMERA -> {
                    // A random unsigned number plus the millisecond time keeps file names distinct
                    // between captures.
                    val fileName = "${Random.nextUInt()}_${System.currentTimeMillis()}"
                    val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(
                        R.string.app_name))
                    if (dir.exists().not()) {
                        dir.mkdirs()
                    }
                    File(dir.path + File.separator + fileName).let { file ->
                        FileProvider.getUriForFile(context, "com.valtalia.app.fileprovider", file).also {
                            // The URI is stored before the launch so the result callback can find
                            // it.
                            uriState.value = it
                            launcher.launch(it)
                        }
                    }
                }
                PhotoRequestType.CLEAR_CAMERA_DIR -> {
                    File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(
                        R.string.app_name)).run {
                        FileCleaner.clean(this)
                    }
                }
            }
        }
    }
}
