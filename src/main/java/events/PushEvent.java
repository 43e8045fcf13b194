package events;

import android.os.Bundle;

/** The ids a push carries (push, campaign, message), read from its payload. */
public final class PushEvent {
    public final String pushId;
    public final String cid;
    public final String mid;

    public PushEvent(Bundle payload) {
        this.pushId = payload.getString("pushId");
        this.cid = payload.getString("cid");
        this.mid = payload.getString("mid");
    }
}
