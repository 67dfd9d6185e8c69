/*
 * Checks ll by recording each callback it makes into one Calls object, which acts both as an ln.a
 * callback and as an lk listener. Each test drives a fixed sequence of ll calls and compares the
 * whole ordered log. The comparison checks both what is delivered and what is dropped.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LlTest {

    /** Records what ll relays, as its callback and as its listener. */
    private static class Calls implements ln.a, lk {
        /**
         * Entries are plain strings, so one list equality checks order and count together.
         */
        final List<String> log = new ArrayList<>();
        /**
         * A single fixed instance, so the two-argument a can tell by identity whether the object
         * passed to ll came back.
         */
        final lv response = new lv();

        public void a(int result) { log.add("result " + result); }
        /**
         * Appends " response" only when r is that same object.
         */
        public void a(int result, lv r) { log.add("result " + result + (r == response ? " response" : "")); }
        public void zzbP() { log.add("P"); }
        public void zzbQ() { log.add("Q"); }
        public void zzbR() { log.add("R"); }
        public void zzbS() { log.add("S"); }
        public void zzbT() { log.add("T"); }
        public void zzbU() { log.add("U"); }
    }

    @Test
    public void adResultsGoToTheCallbackOnceThenToTheListener() {
        ll relay = new ll();
        Calls calls = new Calls();
        relay.e();
        relay.a(calls.response);
        relay.a((lk) calls);
        relay.a((ln.a) calls);
        relay.e();
        relay.e();
        relay.a((ln.a) calls);
        relay.a(calls.response);
        relay.a(calls.response);
        // Nine ll calls must produce exactly these four entries in this order, so the test also
        // fixes which calls add nothing.
        assertEquals(List.of("result 0", "T", "result 0 response", "T"), calls.log);
    }

    @Test
    public void loadErrorThreeGivesOneOthersTwoAndOnlyOnce() {
        ll relay = new ll();
        Calls calls = new Calls();
        relay.a((lk) calls);
        relay.a(3);
        relay.a((ln.a) calls);
        relay.a(3);
        relay.a(0);
        relay.a((ln.a) calls);
        relay.a(2);
        // Seven calls must log exactly one "result 1" and then one "result 2"; every other call
        // adds nothing.
        assertEquals(List.of("result 1", "result 2"), calls.log);
    }

    @Test
    public void adEventsReachOnlyASetListener() {
        ll relay = new ll();
        Calls calls = new Calls();
        // These three calls come before any listener is set and must log nothing.
        relay.a();
        relay.b();
        relay.f();
        relay.a((lk) calls);
        relay.a();
        relay.b();
        relay.c();
        relay.d();
        relay.f();
        // Once the listener is set, the five event calls must log P, Q, R, S and U in the order
        // they were made.
        assertEquals(List.of("P", "Q", "R", "S", "U"), calls.log);
    }
}
