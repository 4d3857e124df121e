/*
 * Checks that SlotTracker keeps one value per slot index and that getSlots returns their bitwise
 * OR, with null passed for every other argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlotTrackerTest {

    @Test
    public void slotsAreSetClearedAndOred() {
        SlotTracker tracker = new SlotTracker(null);
        tracker.setSlot(null, null, 4);
        tracker.setSlotAt(null, null, 1, 1);
        // Slot 0 holds 4 and slot 1 holds 1, so 4 | 1 = 5; clearing slot 0 then leaves 1.
        assertEquals(5, tracker.getSlots());
        tracker.clearSlot(null, 0);
        assertEquals(1, tracker.getSlots());
        tracker.clearSlot(null, 1);
        assertEquals(0, tracker.getSlots());
    }
}
