/*
 * Abstract state exposing whether something is opened and its OpenedReason.
 */
package app.storyteller.viewer;

import com.torsano.domain.entities.OpenedReason;

public abstract class OpenedState {

    public abstract OpenedReason getOpenedReason();

    public abstract boolean isOpened();
}
