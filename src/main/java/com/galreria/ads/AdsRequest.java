package com.galreria.ads;

// one ad request: how and when to show it, its ad type and slot
public class AdsRequest {

    public boolean showNow;
    public boolean reportLoad;
    public int delayMillis;
    public int adType;
    public int adSlot;

    /** default values **/
    public AdsRequest() {
        // A new request shows at once, with no delay and no load report, ad type and slot 1.
        showNow = true;
        reportLoad = false;
        delayMillis = 0;

        adType = 1;
        adSlot = 1;
    }

}
