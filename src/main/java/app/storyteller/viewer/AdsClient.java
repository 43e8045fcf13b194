/*
 * Contract for an ads source keyed by scope handle and scope id: an eligibility check, request
 * creation, an asynchronous fetch that delivers an AnswerTracker to a callback, and item access.
 */
package app.storyteller.viewer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import app.component.AnswerTracker;
import kotlin.Unit;

public interface AdsClient {

    boolean isEligible(ScopeHandle scopeHandle);

    AnswerTracker createRequest(ScopeId scopeId, ScopeHandle handle);

    void fetchAds(ScopeHandle scopeHandle, ScopeId scopeId, Function1<? super AnswerTracker, Unit> callback);

    List<AnswerTracker> getItems();

    void setState(ScopeHandle scopeHandle);

    AnswerTracker loadItems(ScopeId scopeId);

}
