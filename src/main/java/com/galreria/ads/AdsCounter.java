/*
 * Counts ad displays against a cap; a limit of zero or below means uncapped.
 */
package com.galreria.ads;

class AdsCounter {

    int count;
    int limit = -1;

    public boolean reachedLimit() {
        if (limit > 0 && count >= limit) {
            return true;
        }
        return false;
    }

    public void reset() {
        count = 0;
    }

}
