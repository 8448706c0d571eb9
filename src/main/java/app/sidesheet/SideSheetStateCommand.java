/*
 * An accessibility action that asks a side sheet to move to a fixed state. States 1 and 2 are
 * rejected with IllegalArgumentException. Any other state goes through a task while the sheet's
 * view is still referenced, or straight to the behavior's r method when it is not. The action
 * always reports that it was handled.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.dispatch.RunnableTask;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import strings.StringConcat;

public final class SideSheetStateCommand implements AccessibilityViewCommand {
    public final SideSheetBehavior sheet;
    public final int state;

    public SideSheetStateCommand(SideSheetBehavior behavior, int i) {
        this.sheet = behavior;
        this.state = i;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        int stateValue = this.state;
        // The exception message names DRAGGING for state 1 and SETTLING for state 2.
        if (stateValue == 1 || stateValue == 2) {
            throw new IllegalArgumentException(
                    StringConcat.join(new StringBuilder("STATE_"), stateValue == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference viewReference = this.sheet.p;
        if (viewReference != null && viewReference.get() != null) {
            View sheetView = (View) this.sheet.p.get();
            RunnableTask dispatchTask = new RunnableTask(this.sheet, stateValue, 9);
            ViewParent parent = sheetView.getParent();
            // Defer until after the pending layout pass when the view is attached.
            if (parent == null || !parent.isLayoutRequested() || !sheetView.isAttachedToWindow()) {
                dispatchTask.run();
            } else {
                sheetView.post(dispatchTask);
            }
        } else {
            // With no view reference, or one that was cleared, the state goes straight to r and
            // skips the task and the layout check.
            this.sheet.r(stateValue);
        }
        return true;
    }
}
