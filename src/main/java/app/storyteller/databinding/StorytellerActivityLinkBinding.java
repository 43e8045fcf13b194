/*
 * Inflates storyteller_activity_link and keeps typed references to its root and fifteen child
 * views. These cover the navigation, refresh, close and more buttons, the title and subtitle
 * texts, a progress bar, a web view, a menu layout with two text entries, a dismiss area and a
 * header background. The inflate overloads lead to the three-argument form, which inflates
 * unattached, optionally adds the view to the parent and calls bind. bind requires every id,
 * checked in field order, and throws naming the first one absent. The fields are final and set
 * once per inflated tree.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/** View binding for storyteller_activity_link: the in-app browser with its toolbar, progress bar, web view and more menu. */
public final class StorytellerActivityLinkBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton storytellerBack;
    /**
     * Typed as a plain View, so any view with this id satisfies the lookup.
     */
    public final View storytellerDissmissArea;
    public final AppCompatImageButton storytellerForward;
    public final AppCompatImageButton storytellerLinkCloseBtn;
    /**
     * A second ConstraintLayout found beneath the root, so it is a distinct view from root; layout
     * changes must target the right one.
     */
    public final ConstraintLayout storytellerLinkContainer;
    public final ProgressBar storytellerLinkProgressBar;
    public final AppCompatTextView storytellerLinkTitle;
    /**
     * The binding only locates the WebView. Its settings, clients and loading are left to the
     * caller.
     */
    public final WebView storytellerLinkWebView;
    public final AppCompatImageButton storytellerMore;
    /**
     * Typed as a LinearLayout, so the view under this id must be one or a subclass, or the
     * assignment in bind fails.
     */
    public final LinearLayout storytellerMoreMenu;
    public final AppCompatTextView storytellerOpenNew;
    public final AppCompatImageButton storytellerRefresh;
    public final AppCompatTextView storytellerShare;
    public final AppCompatTextView storytellerLinkSubTitle;
    public final View storytellerHeaderBackground;

    /**
     * Assigns all sixteen views unchecked. Only bind guarantees they are non-null and from one
     * tree.
     */
    public StorytellerActivityLinkBinding(ConstraintLayout root, AppCompatImageButton storytellerBack, View storytellerDissmissArea, AppCompatImageButton storytellerForward, AppCompatImageButton storytellerLinkCloseBtn, ConstraintLayout storytellerLinkContainer, ProgressBar storytellerLinkProgressBar, AppCompatTextView storytellerLinkTitle, WebView storytellerLinkWebView, AppCompatImageButton storytellerMore, LinearLayout storytellerMoreMenu, AppCompatTextView storytellerOpenNew, AppCompatImageButton storytellerRefresh, AppCompatTextView storytellerShare, AppCompatTextView storytellerLinkSubTitle, View storytellerHeaderBackground) {
        this.root = root;
        this.storytellerBack = storytellerBack;
        this.storytellerDissmissArea = storytellerDissmissArea;
        this.storytellerForward = storytellerForward;
        this.storytellerLinkCloseBtn = storytellerLinkCloseBtn;
        this.storytellerLinkContainer = storytellerLinkContainer;
        this.storytellerLinkProgressBar = storytellerLinkProgressBar;
        this.storytellerLinkTitle = storytellerLinkTitle;
        this.storytellerLinkWebView = storytellerLinkWebView;
        this.storytellerMore = storytellerMore;
        this.storytellerMoreMenu = storytellerMoreMenu;
        this.storytellerOpenNew = storytellerOpenNew;
        this.storytellerRefresh = storytellerRefresh;
        this.storytellerShare = storytellerShare;
        this.storytellerLinkSubTitle = storytellerLinkSubTitle;
        this.storytellerHeaderBackground = storytellerHeaderBackground;
    }

    /**
     * Returns the outer ConstraintLayout, not the nested storytellerLinkContainer.
     */
    @Override public final View getRoot() { return root; }

    public static StorytellerActivityLinkBinding inflate(LayoutInflater inflater) {
        // With a null parent the root element's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static StorytellerActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is used for layout params only; the view is returned detached.
        return inflate(inflater, parent, false);
    }

    public static StorytellerActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root for bind's cast. Attaching, when
        // asked, is a separate addView.
        View view = inflater.inflate(R.layout.storyteller_activity_link, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerActivityLinkBinding bind(View view) {
        int id;
        // id holds the current lookup's id, so a break out of this block passes the missing id to
        // the error path.
        missing: {
            // Lookups stop at the first null. With both forward and share absent, the error names
            // forward.
            id = R.id.storyteller_back;
            AppCompatImageButton storytellerBack = ViewBindings.findChildViewById(view, id);
            if (storytellerBack == null) break missing;
            id = R.id.storyteller_dissmiss_area;
            View storytellerDissmissArea = ViewBindings.findChildViewById(view, id);
            if (storytellerDissmissArea == null) break missing;
            id = R.id.storyteller_forward;
            AppCompatImageButton storytellerForward = ViewBindings.findChildViewById(view, id);
            if (storytellerForward == null) break missing;
            id = R.id.storyteller_link_closeBtn;
            AppCompatImageButton storytellerLinkCloseBtn = ViewBindings.findChildViewById(view, id);
            if (storytellerLinkCloseBtn == null) break missing;
            id = R.id.storyteller_link_container;
            ConstraintLayout storytellerLinkContainer = ViewBindings.findChildViewById(view, id);
            if (storytellerLinkContainer == null) break missing;
            id = R.id.storyteller_link_progressBar;
            ProgressBar storytellerLinkProgressBar = ViewBindings.findChildViewById(view, id);
            if (storytellerLinkProgressBar == null) break missing;
            id = R.id.storyteller_link_title;
            AppCompatTextView storytellerLinkTitle = ViewBindings.findChildViewById(view, id);
            if (storytellerLinkTitle == null) break missing;
            id = R.id.storyteller_link_webView;
            WebView storytellerLinkWebView = ViewBindings.findChildViewById(view, id);
            if (storytellerLinkWebView == null) break missing;
            id = R.id.storyteller_more;
            AppCompatImageButton storytellerMore = ViewBindings.findChildViewById(view, id);
            if (storytellerMore == null) break missing;
            id = R.id.storyteller_more_menu;
            LinearLayout storytellerMoreMenu = ViewBindings.findChildViewById(view, id);
            if (storytellerMoreMenu == null) break missing;
            id = R.id.storyteller_open_new;
            AppCompatTextView storytellerOpenNew = ViewBindings.findChildViewById(view, id);
            if (storytellerOpenNew == null) break missing;
            id = R.id.storyteller_refresh;
            AppCompatImageButton storytellerRefresh = ViewBindings.findChildViewById(view, id);
            if (storytellerRefresh == null) break missing;
            id = R.id.storyteller_share;
            AppCompatTextView storytellerShare = ViewBindings.findChildViewById(view, id);
            if (storytellerShare == null) break missing;
            // The subtitle and header background are checked last, so a layout missing only these
            // fails after the thirteen earlier lookups succeed.
            id = R.id.storyteller_link_subTitle;
            AppCompatTextView storytellerLinkSubTitle = ViewBindings.findChildViewById(view, id);
            if (storytellerLinkSubTitle == null) break missing;
            id = R.id.storyteller_header_background;
            View storytellerHeaderBackground = ViewBindings.findChildViewById(view, id);
            if (storytellerHeaderBackground == null) break missing;
            // Reached only when all fifteen lookups succeeded. The cast requires the layout's root
            // element to be a ConstraintLayout.
            return new StorytellerActivityLinkBinding((ConstraintLayout) view, storytellerBack, storytellerDissmissArea, storytellerForward, storytellerLinkCloseBtn, storytellerLinkContainer, storytellerLinkProgressBar, storytellerLinkTitle, storytellerLinkWebView, storytellerMore, storytellerMoreMenu, storytellerOpenNew, storytellerRefresh, storytellerShare, storytellerLinkSubTitle, storytellerHeaderBackground);
        }
        // Converts the missing id to its resource name for a readable exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
