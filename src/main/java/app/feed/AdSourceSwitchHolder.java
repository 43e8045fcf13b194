/*
 * Builds a static int table with one slot per AdSource constant, setting slot 1 to case label 1
 * and leaving all other slots 0.
 */
package app.feed;

import com.torsano.domain.settings.entities.AdSource;

/** Maps AdSource ordinals to switch case labels. */
public abstract class AdSourceSwitchHolder {
  public static final int[] $SwitchMap$com$storyteller$domain$settings$entities$AdSource;

  static {
    int[] mapping = new int[AdSource.values().length];
    try {
      mapping[1] = 1;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$com$storyteller$domain$settings$entities$AdSource = mapping;
  }
}
