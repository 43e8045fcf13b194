/*
 * Activity that fetches in-app message content from the URL in the launching intent and parses it
 * with Gson into an InAppContent object before laying out the message views. Any exception during
 * fetching, parsing or layout is logged and the activity finishes, so a failure closes the screen
 * instead of leaving it open.
 */
package com.norrovio.lib.push;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtalia.app.R;

import network.InAppContentFetcher;

import inapp.InAppContent;

public class AdvancedPushActionInApp
  extends Activity
{
  public final Gson gson = new Gson();
  
  public AdvancedPushActionInApp() {}
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    Gson gson = this.gson;
    super.onCreate(savedInstanceState);
    getWindow().clearFlags(1024);
    setContentView(R.layout.am_inapp_advanced);
    findViewById(R.id.constraintBackground).setVisibility(4);
    try
    {
      Bundle extras = getIntent().getExtras();
      String url = extras.getString("url");
      extras.getString("cid");
      extras.getString("mid");
      extras.getString("pushId");
      // Calling get() on the fetch task blocks this thread until the fetch completes. The response
      // must be a JSON object whose inAppContent field holds a second JSON document as a string.
      String response = (String) new InAppContentFetcher().execute(new String[]{url}).get();
      String inAppContent = gson.fromJson(response, JsonObject.class).get("inAppContent").getAsString();
      InAppContent content = gson.fromJson(inAppContent, InAppContent.class);
      FrameLayout background = (FrameLayout) findViewById(R.id.constraintBackground);
      new GradientDrawable();
      LinearLayout mainLayout = (LinearLayout) background.findViewById(R.id.mainLayout);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) background.findViewById(R.id.mainLayout).getLayoutParams();
      throw null;
    }
    catch (Exception e)
    {
      Log.e("NorroVio", "Error occurred while building InApp", e);
      finish();
    }
  }
}
