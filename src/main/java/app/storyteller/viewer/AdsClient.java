package app.storyteller.viewer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import tracking.AnswerTracker;

/**
 * Contract for ad eligibility, requests, fetching and cached items per scope.
 */
public interface AdsClient {

    boolean isEligible(ScopeHandle scopeHandle);

    AnswerTracker createRequest(ScopeId scopeId, ScopeHandle handle);

    /**
     * Results are delivered through the callback rather than returned.
     */
    void fetchAds(ScopeHandle scopeHandle, ScopeId scopeId, Function1 callback);

    List getItems();

    void setState(ScopeHandle scopeHandle);

    AnswerTracker loadItems(ScopeId scopeId);

}
