/*
 * Measures child widgets for a container. It fills one reused request object, hands it to a
 * measuring strategy, and copies the returned size and baseline back onto the child. The container
 * uses its own strategy when one is set; otherwise it copies in the parent's strategy and caches
 * it. invalidateChildren flags each child held in the children array.
 */
package app.constraint;

import measuring.Measurer;

public class ConstraintContainer extends WidgetContainer {
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int paddingStart = 0;
    public int paddingEnd = 0;

    public boolean needsMeasure = false;
    public int measureCount = 0;
    public int layoutCount = 0;
    /**
     * One request serves every measure call, so its fields are overwritten each time and results
     * must be read before the next call.
     */
    public final Measurer.Measure measureRequest = new Measurer.Measure();
    public Measurer.Strategy measurer = null;


    public void measureSelf(int widthMeasureSpec, int heightMeasureSpec, int paddingX, int paddingY) {}

    public final void measure(
            ConstraintWidget child,
            ConstraintWidget.DimensionBehaviour widthBehavior,
            int width,
            ConstraintWidget.DimensionBehaviour heightBehavior,
            int height) {
        Measurer.Strategy strategy;
        // Take the measurer from the parent container when none is set yet
        while (true) {
            strategy = this.measurer;
            if (strategy != null) {
                break;
            }
            ConstraintWidget parentWidget = this.parent;
            if (parentWidget == null) {
                break;
            }
            // With no strategy of its own, the parent must be a ConstraintWidgetContainer for this
            // cast to succeed. Its strategy is stored here, so later calls skip this lookup.
            this.measurer = ((ConstraintWidgetContainer)parentWidget).measurer;
            strategy = this.measurer;
            break;
        }
        Measurer.Measure measure = this.measureRequest;
        measure.horizontalBehavior = widthBehavior;
        measure.verticalBehavior = heightBehavior;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        strategy.measure(child, measure);
        child.setMeasuredWidth(measure.measuredWidth);
        child.setMeasuredHeight(measure.measuredHeight);
        child.measuredHasBaseline = measure.measuredHasBaseline;
        child.setBaselineDistance(measure.baselineDistance);
    }

    @Override
    public final void invalidateChildren() {
        // Only the first childCount slots are visited, and null slots within that range are
        // skipped.
        for (int i = 0; i < this.childCount; ++i) {
            ConstraintWidget constraintWidgetChild = this.children[i];
            if (constraintWidgetChild != null) {
                constraintWidgetChild.invalidated = true;
            }
        }
    }
}
