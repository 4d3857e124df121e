/*
 * Keeps two int codes chosen by position: position 1 writes the primary slot and any other
 * position writes the secondary slot, and getSlots returns both combined with a bitwise OR.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class SlotTracker {
    private int primarySlot;
    private int secondarySlot;

    public SlotTracker(ViewGroup viewGroup) {
    }
    public void setSlot(View targetView, View sourceView, int requestCode) {
        // Passes position 0, so setSlot always writes the secondary slot.
        setSlotAt(targetView, sourceView, requestCode, 0);
    }
    public void setSlotAt(View targetView, View sourceView, int requestCode, int position) {
        if (position == 1) {
            this.primarySlot = requestCode;
        } else {
            this.secondarySlot = requestCode;
        }
    }
    /**
     * Clearing sets the chosen slot to zero, which drops its bits from getSlots.
     */
    public void clearSlot(View view, final int position) {
        if (position == 1) {
            this.primarySlot = 0;
        } else {
            this.secondarySlot = 0;
        }
    }
    public int getSlots() {
        // For example, primary 4 and secondary 1 give 5, and if both are cleared the result is 0.
        return secondarySlot | primarySlot;
    }
}
