/*
 * Holds typed references to the fifteen views of one ConstraintLayout-rooted layout, among them a
 * WebView, a progress bar, title and subtitle text, top and bottom shade views, a footer with its
 * text, and several image views. Nothing is looked up here: the constructor only stores what the
 * caller passes, and getRoot returns the root.
 */
package app.storyteller.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LinkBinding implements ViewBinding {
    public final ImageView avatar;
    public final ImageView background;
    public final View bottomShade;
    public final AppCompatImageButton closeButton;
    public final TextView ctaText;
    public final ImageView pauseIcon;
    public final LinearLayout footer;
    public final TextView footerText;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;
    public final ImageView shareButton;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final View topShade;
    public final WebView webView;

    /**
     * Arguments are positional, and four of them are ImageView (background, pauseIcon, avatar,
     * shareButton), so a caller that swaps two still compiles but wires the wrong view; the
     * parameter order also differs from the field declaration order.
     */
    public LinkBinding(ConstraintLayout rootView, ImageView background, View topShade, ImageView pauseIcon, View bottomShade, AppCompatImageButton closeButton, ProgressBar progressBar, AppCompatTextView titleText, AppCompatTextView subtitleText, WebView webView, ImageView avatar, LinearLayout footer, TextView footerText, ImageView shareButton, TextView ctaText) {
        this.rootView = rootView;
        this.background = background;
        this.topShade = topShade;
        this.pauseIcon = pauseIcon;
        this.bottomShade = bottomShade;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.webView = webView;
        this.avatar = avatar;
        this.footer = footer;
        this.footerText = footerText;
        this.shareButton = shareButton;
        this.ctaText = ctaText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
