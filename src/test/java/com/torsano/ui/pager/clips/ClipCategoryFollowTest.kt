package com.torsano.ui.pager.clips

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.clips.pager.ExtrasOrFollowLambda
import com.torsano.Storyteller
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.waitFor

/** The category page's follow icon follows the clip's category (kept in the user's attributes); unfollowing asks first (No keeps it); the player's follow action follows it too. */
@RunWith(ManifestProvidersTestRunner::class)
class ClipCategoryFollowTest : WithStubBackend() {
    @Test
    fun theFollowIconFollowsAndUnfollowsTheCategory() {
        val (page, details) = openCategoryPage()
        val icon = details.binding.followIcon
        val category = page.clip.categories.first { it.showInClips }
        waitFor("the follow icon") { icon.contentDescription?.takeIf { it == "Follow ${category.displayTitle}" } }
        icon.performClick()
        waitFor("the unfollow icon") { icon.contentDescription?.takeIf { it == "Unfollow ${category.displayTitle}" } }
        assertEquals(setOf(category.externalId), Storyteller.user.getFollowedCategories())
        assertEquals(null, Storyteller.user.customAttributes["userFollowedCategories"]) // the followed set is no custom attribute sent with feed requests
        icon.performClick()
        val asked = waitFor("the unfollow question") { ShadowDialog.getLatestDialog() as AlertDialog? }
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // No keeps the category followed
        shadowOf(Looper.getMainLooper()).idle() // the dialog hands the button on through the looper
        assertEquals(setOf(category.externalId), Storyteller.user.getFollowedCategories())
        icon.performClick()
        waitFor("the question again") { ShadowDialog.getLatestDialog().takeIf { it !== asked } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the follow icon again") { icon.contentDescription?.takeIf { it == "Follow ${category.displayTitle}" } }
        assertEquals(emptySet<String>(), Storyteller.user.getFollowedCategories())
        ExtrasOrFollowLambda(1, page)() // the clip player's own follow action, on the clip's page
        waitFor("the unfollow icon, followed from the player") { icon.contentDescription?.takeIf { it == "Unfollow ${category.displayTitle}" } }
        assertEquals(setOf(category.externalId), Storyteller.user.getFollowedCategories())
    }
}
