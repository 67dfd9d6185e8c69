/*
 * Keeps per-type, per-slot display caps and per-key load outcomes in a lazily created singleton.
 * The constructor seeds caps for ad types 1 and 2. AdsController.showAdResult increments a counter
 * through recordImpression, AdsManager.request consults isCapped before dispatching, and
 * AdsManager.release resets the counts and clears the flags.
 */
package com.galreria.ads;

import java.util.HashMap;

// display counters for ads, per ad type and slot
public class AdsStatistics {

    private static AdsStatistics instance;

    /**
     * Maps adType to adSlot to counter. Seeded types have slots 1 to 4; slot 1 allows 2 displays
     * for type 1 and 3 for type 2, and every other seeded slot allows 1.
     */
    private HashMap<Integer, HashMap<Integer, AdsCounter>> counters = new HashMap<>();
    /**
     * Last load outcome per key: true after markLoaded, false after markFailed, absent after
     * clearFlags.
     */
    private HashMap<Integer, Boolean> flags = new HashMap<>();

    private AdsStatistics() {
        HashMap<Integer, AdsCounter> counterList;
        AdsCounter counter;

        counterList = new HashMap<>();
        counters.put(1, counterList);
        counter = new AdsCounter();
        counter.limit = 2;
        counterList.put(1, counter);
        counter = new AdsCounter();
        counter.limit = 1;
        counterList.put(4, counter);
        counter = new AdsCounter();
        counter.limit = 1;
        counterList.put(2, counter);
        counter = new AdsCounter();
        counter.limit = 1;
        counterList.put(3, counter);


        counterList = new HashMap<>();
        counters.put(2, counterList);
        counter = new AdsCounter();
        counter.limit = 3;
        counterList.put(1, counter);
        counter = new AdsCounter();
        counter.limit = 1;
        counterList.put(4, counter);
        counter = new AdsCounter();
        counter.limit = 1;
        counterList.put(2, counter);
        counter = new AdsCounter();
        counter.limit = 1;
        counterList.put(3, counter);
    }

    /**
     * Double-checked creation on first use; the instance is never replaced afterwards.
     */
    public static AdsStatistics getInstance() {
        if (instance == null) {
            synchronized (AdsStatistics.class) {
                if (instance == null) {
                    instance = new AdsStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * A type or slot without a counter is never capped. Example: type 1, slot 1 returns false at
     * count 0 or 1 and true from count 2.
     */
    public boolean isCapped(AdsRequest request) {
        HashMap<Integer, AdsCounter> slots = counters.get(request.adType);
        if (slots == null) {
            return false;
        }
        AdsCounter counter = slots.get(request.adSlot);
        if (counter == null) {
            return false;
        }
        return counter.reachedLimit();
    }

    public void recordImpression(AdsRequest request) {
        HashMap<Integer, AdsCounter> slots = counters.get(request.adType);
        if (slots == null) {
            slots = new HashMap<>();
            counters.put(request.adType, slots);
        }

        AdsCounter counter = slots.get(request.adSlot);
        // A lazily created counter keeps limit -1, so it counts but never caps.
        if (counter == null) {
            counter = new AdsCounter();
            slots.put(request.adSlot, counter);
        }
        counter.count++;
    }

    /**
     * Only counts are zeroed; the seeded limits and any slots added later remain.
     */
    public void resetCounters() {
        for (HashMap<Integer, AdsCounter> slots : counters.values()) {
            for (AdsCounter counter : slots.values()) {
                counter.reset();
            }
        }
    }

    public void markLoaded(int type) {
        flags.put(type, true);
    }

    public void markFailed(int type) {
        flags.put(type, false);
    }

    public void clearFlags() {
        flags.clear();
    }
}
