package inapp;

/** An in-app message's content, as the push library's JSON gives it (read with Gson). */
public final class InAppContent {
}
