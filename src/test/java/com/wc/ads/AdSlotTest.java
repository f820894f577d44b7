/*
 * Tests how AdSlot parses a unit spec of "id:type:price" entries split by commas and what build()
 * picks in each mode, written as "id:type:price sStatus".
 */
package com.wc.ads;

import static org.junit.Assert.*;

import org.junit.Test;

/** AdSlot: the unit spec and how build() picks. */
public class AdSlotTest {
    /**
     * Null when build() has nothing left to pick.
     */
    private static String pick(AdSlot slot) {
        AdSlot.Result r = slot.build();
        return r == null ? null : r.adId + ":" + r.type + ":" + r.price + " s" + r.status;
    }

    @Test
    public void specAndModesDecideTheUnitShown() {
        AdSlot slot = new AdSlot();
        slot.setAdUnit("a:2:50; 4 ,b:x,:3,c:8:70,d:8,e:3:70", "");
        assertEquals(5, slot.getAdList().size()); // "b:x" and ":3" skipped
        slot.setMode(AdSlot.MODE_BEST_PRICE);
        // Best price picks c, whose price 70 is the highest of type 8, twice: status -1 the first
        // time and 0 on the repeat.
        assertEquals("c:8:70 s-1", pick(slot));
        assertEquals("c:8:70 s0", pick(slot));
        slot.setMode(0);
        assertEquals("a:2:50 s-1", pick(slot));
        // In use-up mode each pick moves on, the bare "4" reads as type 4 with price 0, and after
        // five picks in this mode build() returns null.
        slot.setMode(AdSlot.MODE_USE_UP);
        assertEquals("a:2:50 s0", pick(slot));
        assertEquals("4:4:0 s-1", pick(slot));
        assertEquals("c:8:70 s0", pick(slot));
        pick(slot);
        pick(slot);
        assertNull(pick(slot));
    }
}
