/*
 * Collects per-edge border widths into a BorderSpec created for a component context's scope. Each
 * width is checked against a builder whose scope is null and against negative values before it is
 * written into the spec's width array.
 */
package app.core;

import android.graphics.PathEffect;

public final class BorderBuilder {

  public final BorderSpec borderSpec;

  public PathEffect[] pathEffects = new PathEffect[2];

  public ComponentScope renderContext;

  public BorderBuilder(ComponentContext context) {
    this.renderContext = context.scope;
    this.borderSpec = new BorderSpec();
  }

  public final void setBorderWidth(final BorderEdge edge, final int borderWidthPx) {
    ComponentScope context = renderContext;
    if (context == null) {
      throw new IllegalStateException("This builder has already been disposed / built!");
    }
    // Zero is accepted, and only values below zero are rejected.
    if (borderWidthPx < 0) {
      throw new IllegalArgumentException("Given negative border width value: " +
            borderWidthPx + " for edge " + edge.name());
    }
    BorderSpec.setEdgeWidth(borderSpec.widths, edge, borderWidthPx);
    return;
  }
}
