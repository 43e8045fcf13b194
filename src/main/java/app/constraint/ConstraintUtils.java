/*
 * Helpers for the constraint solver. resolveMatchParent fixes a MATCH_PARENT child's edges to
 * absolute positions inside its container by adding equalities to the linear system and storing
 * the resulting offset and size on the child. Each axis is handled on its own and is skipped when
 * the container wraps its content or the child is not MATCH_PARENT. hasFlag tests bit masks.
 */
package app.constraint;

import solver.LinearSystem;

public final class ConstraintUtils {
    public static final boolean[] flags = new boolean[3];

    /**
     * Pins a MATCH_PARENT child directly to the container's bounds on each axis
     * where the container itself does not wrap its content.
     */
    public static void resolveMatchParent(ConstraintWidgetContainer constraintWidgetContainer, LinearSystem linearSystem, ConstraintWidget constraintWidget) {
        // Both resolutions start at -1 and become 2 only on an axis pinned below, so callers can
        // tell which axes this method handled.
        constraintWidget.horizontalResolution = -1;
        constraintWidget.verticalResolution = -1;
        ConstraintWidget.DimensionBehaviour[] childBehaviors = constraintWidget.dimensionBehaviors;
        ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        ConstraintWidget.DimensionBehaviour matchParent = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        if (constraintWidgetContainer.dimensionBehaviors[0] != wrapContent && childBehaviors[0] == matchParent) {
            ConstraintAnchor leftAnchor = constraintWidget.left;
            int left = leftAnchor.margin;
            // The right edge sits at the container width minus the right margin. For example, a
            // width of 100, a left margin of 8 and a right margin of 12 give left 8, right 88 and
            // a width of 80.
            int width = constraintWidgetContainer.getWidth();
            ConstraintAnchor rightAnchor = constraintWidget.right;
            int right = width - rightAnchor.margin;
            leftAnchor.solverVariable = linearSystem.createObjectVariable(leftAnchor);
            rightAnchor.solverVariable = linearSystem.createObjectVariable(rightAnchor);
            linearSystem.addEquality(leftAnchor.solverVariable, left);
            linearSystem.addEquality(rightAnchor.solverVariable, right);
            constraintWidget.horizontalResolution = 2;
            constraintWidget.horizontalOffset = left;
            int newWidth = right - left;
            constraintWidget.width = newWidth;
            int minWidth = constraintWidget.minWidth;
            // The size never drops below the minimum. With minWidth 90 the example width of 80
            // becomes 90, while the right-edge equality still says 88.
            if (newWidth < minWidth) {
                constraintWidget.width = minWidth;
            }
        }
        if (constraintWidgetContainer.dimensionBehaviors[1] != wrapContent && childBehaviors[1] == matchParent) {
            ConstraintAnchor topAnchor = constraintWidget.top;
            int top = topAnchor.margin;
            int height = constraintWidgetContainer.getHeight();
            ConstraintAnchor bottomAnchor = constraintWidget.bottom;
            int bottom = height - bottomAnchor.margin;
            topAnchor.solverVariable = linearSystem.createObjectVariable(topAnchor);
            bottomAnchor.solverVariable = linearSystem.createObjectVariable(bottomAnchor);
            linearSystem.addEquality(topAnchor.solverVariable, top);
            linearSystem.addEquality(bottomAnchor.solverVariable, bottom);
            // The baseline is pinned, at top plus the baseline distance, only when that distance
            // is positive or visibility equals 8. For example, a top margin of 4 and a distance of
            // 20 put it at 24.
            if (constraintWidget.baselineDistance > 0 || constraintWidget.visibility == 8) {
                ConstraintAnchor baselineAnchor = constraintWidget.baseline;
                baselineAnchor.solverVariable = linearSystem.createObjectVariable(baselineAnchor);
                linearSystem.addEquality(constraintWidget.baseline.solverVariable, top + constraintWidget.baselineDistance);
            }
            constraintWidget.verticalResolution = 2;
            constraintWidget.verticalOffset = top;
            int newHeight = bottom - top;
            constraintWidget.height = newHeight;
            int minHeight = constraintWidget.minHeight;
            if (newHeight < minHeight) {
                constraintWidget.height = minHeight;
            }
        }
    }

    /**
     * True only when every bit of flag is set in value. For example, 6 with flag 2 gives true,
     * while 6 with flag 3 gives false because 6 & 3 is 2.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
