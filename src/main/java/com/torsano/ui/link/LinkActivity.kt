/*
 * Hosts an in-app web page viewer that reads a url from the launching intent, sets up a WebView
 * with its own chrome and page clients, themes the header from a resolved theme, and wires the
 * header buttons to listener objects. Close and back do not finish the screen directly. They write
 * EXIT into the view model's action live data, and an action observer attached in onStart reacts
 * to it, while a page observer follows pageState. Both observers are detached in onStop, so
 * updates arrive only while the screen is started. A ValueCallback kept in callback is answered by
 * pickerLauncher with the picked uris and then cleared.
 */
package com.torsano.ui.link

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.f_2
import android.view.View
import android.webkit.ValueCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.datastore.preferences.protobuf.n_2
import app.storyteller3.ScreenBase
import com.valtalia.app.R
import app.storyteller.databinding.StorytellerActivityLinkBinding
import androidx.activity.result.contract.ActivityResultContracts
import linkactions.LinkBackListener
import linkactions.LinkCloseListener
import linkactions.LinkForwardListener
import linkactions.LinkMoreListener
import linkactions.LinkOpenExternalListener
import linkactions.LinkRefreshListener
import androidx.core.content.IntentCompat
import app.di.FeatureComponent
import app.link.LinkAction
import app.link.LinkViewModelFactory
import app.storyteller.viewer.ScopeId
import linkscreen.LinkActionObserver
import app.link.LinkChromeClient
import app.link.LinkColors
import linkscreen.LinkHeaderStyle
import app.link.LinkIntents
import linkscreen.LinkMenuHandler
import linkscreen.LinkNetworkMonitor
import linkscreen.LinkPageObserver
import linkscreen.LinkShareIntent
import app.link.LinkTracker
import app.link.LinkViewModel
import app.link.LinkWebViewClient
import theme.ThemeProvider

open class LinkActivity : ScreenBase(R.layout.storyteller_activity_link) {
    lateinit var binding: StorytellerActivityLinkBinding
    /**
     * A missing extra becomes an empty string, which makes onCreate call finish.
     */
    val url: String by lazy {
        intent.getStringExtra(EXTRA_URL) ?: ""
    }

    var callback: ValueCallback<Array<out Uri>>? = null
    /**
     * Dismissed in onDestroy so a dialog still showing does not outlive the activity.
     */
    var dialog: AlertDialog? = null
    var tracker: LinkTracker? = null

    // Result launchers have to be registered before the activity is started.
    val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
            callback?.onReceiveValue(uris.toTypedArray())
            // Clearing after delivery means a later result with no waiting callback is dropped by
            // the safe call.
            callback = null
        }

    /**
     * The factory is built on the first read of viewModel, and getViewModel only returns it.
     */
    internal val viewModel: LinkViewModel by viewModels { app.link.LinkViewModelProviderLambda(this, 0).invoke() as LinkViewModelFactory }

    private val pageObserver by lazy { app.link.LinkViewModelFactoryLambda(this, 0).invoke() as LinkPageObserver }
    private val actionObserver by lazy { LinkActionObserver(this) }

    fun getViewModel(): LinkViewModel = viewModel

    val headerStyle by lazy { LinkHeaderStyle(this) }
    val menuHandler by lazy { LinkMenuHandler(this) }
    val shareIntent by lazy { LinkShareIntent(this) }
    /**
     * Both datasourceManager and the EXTRA_SCOPE_ID extra are non-null asserted. Reading this
     * before onCreate assigns datasourceManager, or launching without that extra, throws.
     */
    val themeProvider by lazy { (datasourceManager!!.createRequest(IntentCompat.getParcelableExtra(intent, EXTRA_SCOPE_ID, ScopeId::class.java)!!, logger) as FeatureComponent).getPlaybackController() }
    val networkMonitor by lazy { LinkNetworkMonitor(this) }

    /**
     * The dark or light resource set is chosen by the resolved theme's isDark flag. In both cases
     * the accent comes from the theme's primary color.
     */
    fun getThemeColors(): LinkColors {
        val theme = themeProvider.resolve(this)
        return if (theme.isDark) {
            LinkColors(
                primary = ContextCompat.getColor(this, R.color.storyteller_link_primary_color_dark),
                secondary = ContextCompat.getColor(this, R.color.storyteller_link_secondary_color_dark),
                surface = ContextCompat.getColor(this, R.color.storyteller_link_surface_color_dark),
                accent = theme.colors.primary,
                progressBg = ContextCompat.getColor(this, R.color.storyteller_link_progress_background_dark),
            )
        } else {
            LinkColors(
                primary = ContextCompat.getColor(this, R.color.storyteller_link_primary_color),
                secondary = ContextCompat.getColor(this, R.color.storyteller_link_secondary_color),
                surface = ContextCompat.getColor(this, R.color.storyteller_link_surface_color),
                accent = theme.colors.primary,
                progressBg = ContextCompat.getColor(this, R.color.storyteller_link_progress_background),
            )
        }
    }

    companion object : LinkIntents()

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Dependencies are assigned first, ahead of super.onCreate and of the lazy themeProvider,
         * which reads datasourceManager.
         */
        val appComponent = n_2.c().appComponent
        datasourceManager = appComponent.adsClientProvider.get()
        loggingService = appComponent.loggerProvider.get()
        tracker = appComponent.linkTrackerFactory.get()

        overridePendingTransition(R.anim.storyteller_slide_up, -1)
        super.onCreate(savedInstanceState)
        binding = StorytellerActivityLinkBinding.inflate(layoutInflater)

        setContentView(binding.root)

        /**
         * Each view flips on its own state, so the dismiss area and the menu stay in step only
         * while they start with the same visibility. hideMenus sets both to GONE to realign them.
         */
        binding.storytellerMore.setOnClickListener {
            binding.storytellerDissmissArea.visibility =
                if (binding.storytellerDissmissArea.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.storytellerMoreMenu.visibility =
                if (binding.storytellerMoreMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.storytellerDissmissArea.setOnClickListener(LinkCloseListener(this))
        binding.storytellerBack.setOnClickListener(LinkBackListener(binding, this))
        binding.storytellerForward.setOnClickListener(LinkForwardListener(binding, this))
        binding.storytellerRefresh.setOnClickListener(LinkRefreshListener(binding))
        binding.storytellerShare.setOnClickListener(LinkMoreListener(binding, this))
        binding.storytellerOpenNew.setOnClickListener(LinkOpenExternalListener(binding, this))
        /**
         * The close button routes through the view model as EXIT, the same path onBackPressed
         * uses, so the action observer alone decides how to leave.
         */
        binding.storytellerLinkCloseBtn.setOnClickListener {
            getViewModel().action.value = LinkAction.EXIT
        }

        // Nothing to show without a url
        if (url.isEmpty()) finish()

        binding.storytellerLinkWebView.apply {
            webChromeClient = LinkChromeClient(this@LinkActivity)
            webViewClient = LinkWebViewClient(this@LinkActivity)
            // JavaScript, DOM storage, databases and script-opened windows are enabled for web
            // content, while file and content URI access are turned off.
            settings.apply {
                javaScriptEnabled = true
                allowContentAccess = false
                allowFileAccess = false
                databaseEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                javaScriptCanOpenWindowsAutomatically = true
            }
        }

        /**
         * The theme is resolved here for its font, and getThemeColors resolves it again for the
         * colors.
         */
        val theme = themeProvider.resolve(this)
        val colors = getThemeColors()

        with(binding) {
            storytellerLinkTitle.setTextColor(colors.primary)
            storytellerLinkSubTitle.setTextColor(colors.secondary)

            storytellerShare.setTextColor(colors.primary)
            storytellerOpenNew.setTextColor(colors.primary)
            storytellerHeaderBackground.setBackgroundColor(colors.surface)
            storytellerMoreMenu.setBackgroundColor(colors.surface)
            f_2.D(storytellerLinkTitle, theme.font)
            f_2.D(storytellerLinkSubTitle, theme.font)

            // The close button gets the disabled tint and the navigation icons get the normal icon
            // tint until updateNavigationTints recomputes back and forward.
            ImageViewCompat.setImageTintList(storytellerLinkCloseBtn, colors.disabled)
            ImageViewCompat.setImageTintList(storytellerBack, colors.icon)
            ImageViewCompat.setImageTintList(storytellerForward, colors.icon)
            ImageViewCompat.setImageTintList(storytellerRefresh, colors.icon)
            ImageViewCompat.setImageTintList(storytellerMore, colors.icon)
        }
    }

    /**
     * Default back handling is never called, so system back behaves like the close button.
     */
    override fun onBackPressed() {
        getViewModel().action.value = LinkAction.EXIT
    }

    /**
     * The dialog is dismissed before super.onDestroy tears the window down.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The observers are bound with this activity as owner and removed in onStop, so each start
        // attaches them exactly once.
        getViewModel().pageState.observe(this, pageObserver)
        getViewModel().action.observe(this, actionObserver)
    }

    override fun onStop() {
        super.onStop()
        getViewModel().pageState.removeObserver(pageObserver)
        getViewModel().action.removeObserver(actionObserver)
    }

    /**
     * Sets both views to GONE unconditionally, whatever their current state.
     */
    fun hideMenus() {
        binding.storytellerDissmissArea.visibility = View.GONE
        binding.storytellerMoreMenu.visibility = View.GONE
    }

    /**
     * Reads the WebView history on each call, so the tints reflect back and forward availability
     * at that moment. For example, on the first page with no history, both buttons get the
     * disabled tint.
     */
    fun updateNavigationTints() {
        val colors = getThemeColors()
        val canGoBack = binding.storytellerLinkWebView.canGoBack()
        val canGoForward = binding.storytellerLinkWebView.canGoForward()

        ImageViewCompat.setImageTintList(
            binding.storytellerForward,
            if (canGoForward) colors.icon else colors.disabled,
        )
        ImageViewCompat.setImageTintList(
            binding.storytellerBack,
            if (canGoBack) colors.icon else colors.disabled,
        )
    }
}
