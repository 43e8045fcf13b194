/*
 * A widget that owns a list of other widgets and passes lifecycle calls on to them. reset empties
 * the list before resetting itself, resetting solver variables reaches the group and then each
 * child, and resolveChildren descends into nested groups.
 */
package app.constraint;

import java.util.ArrayList;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class ConstraintGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children;

    public ConstraintGroup() {
        this.children = new ArrayList<>();
    }

    @Override
    public void reset() {
        // Children are only removed from the list here; they are not reset themselves.
        this.children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache resolutionContext) {
        super.resetSolverVariables(resolutionContext);
        int count = this.children.size();
        for (int i = 0; i < count; i += 1) {
            // Each direct child resets its own solver variables with the same cache, so nested
            // groups reach their descendants through their own override.
            this.children.get(i).resetSolverVariables(resolutionContext);
        }
    }

    public void resolveChildren() {
        ArrayList<ConstraintWidget> constraintWidgets = this.children;
        if (constraintWidgets == null) {
            return;
        }
        int count = constraintWidgets.size();
        for (int i = 0; i < count; i += 1) {
            ConstraintWidget constraintWidget = this.children.get(i);
            if (constraintWidget instanceof ConstraintGroup) {
                ((ConstraintGroup)constraintWidget).resolveChildren();
            }
        }
    }

    public ConstraintGroup(int width, int height) {
        super(width, height);
        this.children = new ArrayList<>();
    }
}
