package app.link

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torsano.ui.link.LinkActivity

/** Reports the page's loading progress and title to the link screen, and answers file choosers. */
class LinkChromeClient(private val activity: LinkActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress 0 would ask the screen to load the url again, so only started loads are posted.
        if (newProgress > 0) {
            activity.getViewModel().data.value = LinkData(view.url ?: activity.url, newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        activity.headerStyle.showPage(title, view.url)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        // A request still open is answered empty before the new one takes its place.
        activity.callback?.onReceiveValue(null)
        @Suppress("UNCHECKED_CAST")
        activity.callback = filePathCallback as ValueCallback<Array<out Uri>>
        val type = fileChooserParams.acceptTypes.firstOrNull { it.isNotBlank() } ?: "*/*"
        activity.pickerLauncher.launch(type)
        return true
    }
}
