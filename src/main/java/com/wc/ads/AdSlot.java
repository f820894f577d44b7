package com.wc.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad units of one slot. A unit spec is a list of units separated by ',' or ';', each
 * {@code positionId[:type[:price]]}; a unit without a type whose id is a whole number takes that number as its type
 * (so "4" is a feed unit at position "4"), else type 0. {@link #build} picks the unit to show by the mode.
 */
public class AdSlot {
    /** Mode 4: the first unit, which is used up (removed). */
    public static final int MODE_USE_UP = 4;
    /** Mode 5: the unit with the highest price (the first of equals), kept. Any other mode: the first unit, kept. */
    public static final int MODE_BEST_PRICE = 5;

    private String adId = "";
    private int mode;
    private final List<Unit> adList = new ArrayList<>();
    int count;

    public static class Unit {
        public final String id;
        public final int type;
        public final int price;
        public int picks;

        public Unit(String id, int type, int price) {
            this.id = id;
            this.type = type;
            this.price = price;
        }
    }

    public static class Result {
        public String adId;
        /** The type code: 2 interstitial, 3 banner, 4 feed, 5 splash, 6 rewarded, 8 native/template, 10 full-screen video. */
        public int type;
        /** -1 the first time the unit is picked, 0 after. */
        public int status;
        public int price;
        /** How many ads to load: the count the ad config gave (AdController.setSlotCount). */
        public int count;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String id) {
        adId = id == null ? "" : id;
    }

    /** Replaces the ad list with the units of the spec (see the class comment); bad units are skipped. */
    public void setAdUnit(String spec, String adType) {
        adList.clear();
        if (spec == null) return;
        for (String entry : spec.split("[,;]")) {
            String[] part = entry.trim().split(":");
            if (part[0].isEmpty()) continue;
            try {
                int type = part.length > 1 ? Integer.parseInt(part[1].trim()) : part[0].matches("\\d+") ? Integer.parseInt(part[0]) : 0;
                int price = part.length > 2 ? Integer.parseInt(part[2].trim()) : 0;
                adList.add(new Unit(part[0], type, price));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<Unit> getAdList() {
        return adList;
    }

    /** The unit to show, or null when the list is empty. */
    public Result build() {
        if (adList.isEmpty()) return null;
        Unit pick = adList.get(0);
        if (mode == MODE_BEST_PRICE) {
            for (Unit u : adList) if (u.price > pick.price) pick = u;
        }
        Result r = new Result();
        r.adId = pick.id;
        r.type = pick.type;
        r.price = pick.price;
        r.status = pick.picks++ == 0 ? -1 : 0;
        r.count = count;
        if (mode == MODE_USE_UP) adList.remove(pick);
        return r;
    }
}
