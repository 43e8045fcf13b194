/*
 * Gives direct references to the story tile's root and its eleven child views, so callers never
 * look up ids themselves. The two shorter inflate overloads pass through to the three-argument
 * one, which inflates, optionally attaches the view and hands it to bind. bind resolves the
 * children in a fixed order and builds the binding only when every lookup succeeds; otherwise it
 * throws. All fields are final and set once, in the constructor.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torsano.ui.customviews.StoryItemConstraintLayout;
import com.valtalia.app.R;

/** View binding for storyteller_story_item: one round story tile. */
public final class StorytellerStoryItemBinding implements ViewBinding {
    /**
     * The inflated view itself, cast in bind, so the layout's top element must be a
     * StoryItemConstraintLayout or bind throws ClassCastException.
     */
    public final StoryItemConstraintLayout root;
    public final View storytellerStoryItemImageBorderLive;
    public final View storytellerStoryItemImageBorderPlaceholder;
    public final View storytellerStoryItemImageBorderUnread;
    public final FrameLayout storytellerStoryItemImageContainer;
    public final AppCompatImageView storytellerStoryItemImageMain;
    public final LinearLayout storytellerStoryItemLiveIndicatorContainer;
    public final AppCompatImageView storytellerStoryItemLiveIndicatorImage;
    public final AppCompatTextView storytellerStoryItemLiveIndicatorText;
    public final AppCompatImageView storytellerStoryItemSnapshot;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides every view it references
     * together.
     */
    public final Group storytellerStoryItemTitlePlaceholderGroup;
    public final AppCompatTextView storytellerStoryItemTitleText;

    public StorytellerStoryItemBinding(StoryItemConstraintLayout root, View storytellerStoryItemImageBorderLive, View storytellerStoryItemImageBorderPlaceholder, View storytellerStoryItemImageBorderUnread, FrameLayout storytellerStoryItemImageContainer, AppCompatImageView storytellerStoryItemImageMain, LinearLayout storytellerStoryItemLiveIndicatorContainer, AppCompatImageView storytellerStoryItemLiveIndicatorImage, AppCompatTextView storytellerStoryItemLiveIndicatorText, AppCompatImageView storytellerStoryItemSnapshot, Group storytellerStoryItemTitlePlaceholderGroup, AppCompatTextView storytellerStoryItemTitleText) {
        this.root = root;
        this.storytellerStoryItemImageBorderLive = storytellerStoryItemImageBorderLive;
        this.storytellerStoryItemImageBorderPlaceholder = storytellerStoryItemImageBorderPlaceholder;
        this.storytellerStoryItemImageBorderUnread = storytellerStoryItemImageBorderUnread;
        this.storytellerStoryItemImageContainer = storytellerStoryItemImageContainer;
        this.storytellerStoryItemImageMain = storytellerStoryItemImageMain;
        this.storytellerStoryItemLiveIndicatorContainer = storytellerStoryItemLiveIndicatorContainer;
        this.storytellerStoryItemLiveIndicatorImage = storytellerStoryItemLiveIndicatorImage;
        this.storytellerStoryItemLiveIndicatorText = storytellerStoryItemLiveIndicatorText;
        this.storytellerStoryItemSnapshot = storytellerStoryItemSnapshot;
        this.storytellerStoryItemTitlePlaceholderGroup = storytellerStoryItemTitlePlaceholderGroup;
        this.storytellerStoryItemTitleText = storytellerStoryItemTitleText;
    }

    /**
     * Returns the same object as the root field, which is what ViewBinding callers attach or
     * inspect.
     */
    @Override public final View getRoot() { return root; }

    public static StorytellerStoryItemBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot build layout params for the root, so the
        // root's layout_ attributes from the XML are dropped.
        return inflate(inflater, null, false);
    }

    public static StorytellerStoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is used only to build the root's layout params; the view is not added to it.
        return inflate(inflater, parent, false);
    }

    public static StorytellerStoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and attaches by hand below, because inflating
        // with attach set to true returns the parent rather than the item root that bind needs.
        View view = inflater.inflate(R.layout.storyteller_story_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerStoryItemBinding bind(View view) {
        int id;
        // Any break out of this labelled block skips the constructor call and falls through to the
        // error path below.
        missing: {
            id = R.id.storyteller_storyItem_image_border_live;
            View storytellerStoryItemImageBorderLive = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemImageBorderLive == null) break missing;
            id = R.id.storyteller_storyItem_image_border_placeholder;
            View storytellerStoryItemImageBorderPlaceholder = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemImageBorderPlaceholder == null) break missing;
            id = R.id.storyteller_story_item_image_border_unread;
            View storytellerStoryItemImageBorderUnread = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemImageBorderUnread == null) break missing;
            id = R.id.storyteller_storyItem_image_container;
            // findChildViewById is generic, so the cast to FrameLayout happens at this assignment;
            // a view of the wrong type throws ClassCastException instead of taking the missing
            // path.
            FrameLayout storytellerStoryItemImageContainer = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemImageContainer == null) break missing;
            id = R.id.storyteller_storyItem_image_main;
            AppCompatImageView storytellerStoryItemImageMain = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemImageMain == null) break missing;
            id = R.id.storyteller_storyItem_live_indicator_container;
            LinearLayout storytellerStoryItemLiveIndicatorContainer = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemLiveIndicatorContainer == null) break missing;
            id = R.id.storyteller_storyItem_live_indicator_image;
            AppCompatImageView storytellerStoryItemLiveIndicatorImage = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemLiveIndicatorImage == null) break missing;
            id = R.id.storyteller_storyItem_live_indicator_text;
            AppCompatTextView storytellerStoryItemLiveIndicatorText = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemLiveIndicatorText == null) break missing;
            id = R.id.storyteller_storyItem_snapshot;
            AppCompatImageView storytellerStoryItemSnapshot = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemSnapshot == null) break missing;
            id = R.id.storyteller_storyItem_title_placeholder_group;
            Group storytellerStoryItemTitlePlaceholderGroup = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemTitlePlaceholderGroup == null) break missing;
            id = R.id.storyteller_storyItem_title_text;
            AppCompatTextView storytellerStoryItemTitleText = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryItemTitleText == null) break missing;
            // Reached only after all eleven lookups returned non-null views, in the order above.
            return new StorytellerStoryItemBinding((StoryItemConstraintLayout) view, storytellerStoryItemImageBorderLive, storytellerStoryItemImageBorderPlaceholder, storytellerStoryItemImageBorderUnread, storytellerStoryItemImageContainer, storytellerStoryItemImageMain, storytellerStoryItemLiveIndicatorContainer, storytellerStoryItemLiveIndicatorImage, storytellerStoryItemLiveIndicatorText, storytellerStoryItemSnapshot, storytellerStoryItemTitlePlaceholderGroup, storytellerStoryItemTitleText);
        }
        // getResourceName returns the full package:type/entry form of the id; it throws
        // Resources.NotFoundException if the id has no resource entry.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
