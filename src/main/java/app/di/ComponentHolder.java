/*
 * Wraps one AppComponent so it can be passed where a ComponentBuilder is expected.
 */
package app.di;

import app.component.ComponentBuilder;

public final class ComponentHolder implements ComponentBuilder {
   public final AppComponent component;

   public ComponentHolder(AppComponent component) {
      this.component = component;
   }
}
