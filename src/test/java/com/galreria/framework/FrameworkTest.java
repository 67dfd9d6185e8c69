/*
 * Robolectric tests of the app framework: the window stack and the page states it reports, the
 * message dispatcher, the event bus, the step chain, back-key and title-bar back handling, and the
 * startup sequence. Page and Ctl are recording doubles. Page logs each state it is given, and Ctl
 * registers for one message id when constructed and logs the message objects and the windows
 * shown. Some tests clear the activity's private finished flag so that a later finish can be
 * observed. Others read private startTime fields by reflection to see whether an animation or
 * timer (re)started.
 */
package com.galreria.framework;

import static com.galreria.TestApp.find;
import static com.galreria.TestApp.idle;
import static com.galreria.TestApp.idleFor;
import static com.galreria.TestApp.send;
import static com.galreria.TestApp.stack;
import static com.galreria.TestApp.top;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.galreria.TestApp;
import com.galreria.ads.AdsStatistics;
import com.galreria.framework.adapter.AdapterIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.framework.ui.TitleBarView;
import com.galreria.funny.AgeItemView;
import com.galreria.funny.FunnyActivity;
import com.galreria.funny.ResultScreen;
import com.galreria.funny.SexScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** A titled page that records its page states. */
    static class Page extends BasePage {
        /**
         * State values in the order received; the tests see 1 when shown, 4 when popped from the
         * stack and 13 when removed.
         */
        final List<Integer> states = new ArrayList<>();

        Page(PageConfig host) {
            // Takes its activity from the Environment singleton, so an activity must already be
            // started; every test builds pages after TestApp.start or home.
            super(Environment.getInstance().getActivity(), host);
        }

        @Override
        protected void onPageStateChanged(int state) {
            states.add(state);
        }
    }

    /** Records the messages' objects and the windows shown; answers with a fixed result. */
    static class Ctl extends BaseController {
        final List<Object> got = new ArrayList<>();
        final List<AbstractWindow> shown = new ArrayList<>();
        final Object result;

        Ctl(int id, Object result) {
            // Constructing a Ctl is enough to make it receive the id.
            registerMessage(id);
            this.result = result;
        }

        @Override
        public Object handleMessage(Message msg) {
            got.add(msg.obj);
            // The fixed result is what sendMessageSync can return for this controller.
            return result;
        }

        @Override
        public boolean onPageShown(AbstractWindow window) {
            shown.add(window);
            return false;
        }
    }

    private static void back(Activity activity) {
        // A down and an up event form a full back press; idling then runs whatever the press
        // posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The failed check finished the activity; clear the flag only to observe a later finish. */
    private static void unfinish(Activity activity) {
        // Clears the Activity's private mFinished field by reflection.
        ReflectionHelpers.setField(activity, "mFinished", false);
    }

    private static long strikeStart(View home) {
        // The first AgeItemView's private startTime stays 0 until its strike animation starts.
        return ReflectionHelpers.getField(find(home, AgeItemView.class).get(0), "startTime");
    }

    @Test
    public void startFailsTheAppCheckClosed() {
        // A one-element array lets the lambda count events.
        int[] events = new int[1];
        EventListener listener = e -> events[0]++;
        EventBus.getInstance().register(listener, AdapterIds.EVENT_STARTUP_FINISHED);
        FunnyActivity activity = TestApp.start();
        // Five seconds of idle time gives any startup timeout time to fire, yet the check below
        // expects none.
        idleFor(5000);
        EventBus.getInstance().unregister(listener, AdapterIds.EVENT_STARTUP_FINISHED);
        assertEquals("security check failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, stack().size());
        // The chain stopped at the check: no start message, no startup timeout.
        assertEquals(0, events[0]);
    }

    @Test
    public void resultScreenIsTheOneRootAndStartupRunsTheStrikeAnimation() {
        TestApp.home();
        AbstractWindow home = top();
        // Showing the result screen when it is already the root keeps a single window.
        send(MessageIds.MSG_SHOW_RESULT_SCREEN);
        assertTrue(home instanceof ResultScreen);
        assertSame(home, stack().getRootWindow());
        assertEquals(1, stack().size());
        int[] events = new int[1];
        EventListener listener = e -> events[0]++;
        EventBus.getInstance().register(listener, AdapterIds.EVENT_STARTUP_FINISHED);
        // The start message posts one startup-finished event at once, but the strike animation
        // starts only after some idle time, so startTime is still 0.
        send(MessageIds.MSG_APP_START);
        assertEquals(1, events[0]);
        assertEquals(0, strikeStart(home));
        idleFor(200);
        assertTrue(strikeStart(home) > 0);
        // The timeout message posts the same event a second time; nothing stops a repeat.
        send(MessageIds.MSG_STARTUP_TIMEOUT);
        EventBus.getInstance().unregister(listener, AdapterIds.EVENT_STARTUP_FINISHED);
        assertEquals(2, events[0]);
    }

    @Test
    public void windowStackShowsOnlyTheTopAndReportsPageStates() {
        TestApp.home();
        AbstractWindow home = top();
        Ctl host = new Ctl(900, null);
        Page a = new Page(host);
        Page b = new Page(host);
        Page c = new Page(host);
        // Only the top window is visible; home and a are set to GONE.
        stack().pushWindow(a);
        stack().pushWindow(b);
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.GONE, a.getVisibility());
        assertEquals(View.VISIBLE, b.getVisibility());
        stack().popWindow(b, true);
        // Popping b reports 1, 4, 13, and a, shown again, gets a second 1; the host saw a, b and
        // then a again.
        assertEquals(asList(1, 4, 13), b.states);
        assertEquals(asList(1, 1), a.states);
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(asList(a, b, a), host.shown);
        // With this flag, pushing c removes a from below it. a gets 13 without a 4, leaving home
        // and c.
        c.setPopBackWindowAfterPush(true);
        stack().pushWindow(c);
        assertEquals(asList(1, 1, 13), a.states);
        assertEquals(asList(home, c), asList(stack().getRootWindow(), top()));
        assertEquals(2, stack().size());
        // Resetting to the result screen removes c with 13 only, and home becomes visible again as
        // the one window.
        send(MessageIds.MSG_SHOW_RESULT_SCREEN);
        assertEquals(asList(1, 13), c.states);
        assertSame(home, top());
        assertEquals(1, stack().size());
        assertEquals(View.VISIBLE, home.getVisibility());
    }

    @Test
    public void backGoesToTheTopWindowAndTheTitleBarBackDoesTheSame() {
        FunnyActivity activity = TestApp.home();
        AbstractWindow home = top();
        AdsStatistics.getInstance().resetCounters();
        // Tapping the Funny Scan row pushes the sex screen.
        for (AgeItemView row : find(home, AgeItemView.class)) {
            if (TestApp.text(row, "Funny Scan") != null) {
                row.performClick();
            }
        }
        idle();
        assertTrue(top() instanceof SexScreen);
        // Back pops the top window, so only home is left.
        back(activity);
        assertSame(home, top());
        assertEquals(1, stack().size());
        // After three show messages only one window sits above home.
        send(MessageIds.MSG_SHOW_SEX);
        send(MessageIds.MSG_SHOW_AGE);
        send(MessageIds.MSG_SHOW_SCANNING);
        assertEquals(2, stack().size());
        unfinish(activity);
        assertNull(ShadowDialog.getLatestDialog());
        back(activity);
        assertSame(home, top());
        // Popped (state 4), the scanner asked for the interstitial, which shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // Back with home alone finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
        unfinish(activity);
        // The title bar's back on home finishes the activity too, and home stays on top.
        find(home, TitleBarView.class).get(0).performClick();
        assertTrue(activity.isFinishing());
        assertSame(home, top());
    }

    @Test
    public void shareItemSendsShareAndTheShareDialogShows() {
        TestApp.home();
        // The spy is registered for the share id, so it receives the share intent.
        Ctl spy = new Ctl(MessageIds.SHOW_SHARE, null);
        // The share message is queued, so nothing arrives before the looper idles.
        find(top(), TitleBarActionItem.class).get(0).performClick();
        assertTrue(spy.got.isEmpty());
        idle();
        Intent share = (Intent) spy.got.get(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text starts with the app name followed by a Play link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Weight Scanner https://play"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ShareDialog", dialog.getClass().getSimpleName());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void messagesReachEveryRegisteredControllerQueuedOrAtOnce() {
        TestApp.start();
        // Three controllers on one id; only the second and third return a result.
        Ctl first = new Ctl(901, null);
        Ctl second = new Ctl(901, "second");
        Ctl third = new Ctl(901, "third");
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // Both sendMessage and postMessage queue their messages, so nothing is delivered before
        // idling.
        dispatcher.sendMessage(901);
        Message msg = Message.obtain();
        msg.what = 901;
        msg.obj = "posted";
        dispatcher.postMessage(msg);
        assertTrue(first.got.isEmpty());
        idle();
        // Delivery keeps order, and sendMessage without an object delivers null.
        assertEquals(asList(null, "posted"), first.got);
        assertEquals(first.got, third.got);
        // The synchronous send returns "second", the first non-null result, while the third
        // controller still receives the message.
        assertEquals("second", dispatcher.sendMessageSync(901));
        assertEquals(3, first.got.size());
        assertEquals(3, third.got.size());
        // An id with no controller gives null.
        assertNull(dispatcher.sendMessageSync(902));
    }

    @Test
    public void eventBusListenerMayUnregisterWhileBeingCalled() {
        EventBus bus = EventBus.getInstance();
        List<String> calls = new ArrayList<>();
        EventListener once = new EventListener() {
            @Override
            public void onEvent(Event event) {
                calls.add("once");
                // Removing itself from inside the callback must not disturb the ongoing delivery.
                bus.unregister(this, 903);
            }
        };
        EventListener always = e -> calls.add("always");
        bus.register(once, 903);
        bus.register(always, 903);
        bus.post(Event.create(903));
        // Worked: the first post calls once and then always, while the second calls only always.
        bus.post(Event.create(903));
        // Unregistering keeps the singleton bus from carrying this listener into other tests.
        bus.unregister(always, 903);
        assertEquals(asList("once", "always", "always"), calls);
    }

    /** Runs a chain whose step i completes with results[i]; returns the steps that ran. */
    private static List<Integer> runChain(int... results) {
        List<Integer> ran = new ArrayList<>();
        new StepChain() {
            @Override
            public Step createSteps() {
                Step first = null;
                // Steps are built from last to first so each new step can be linked to the one
                // after it.
                for (int i = results.length - 1; i >= 0; i--) {
                    final int id = i;
                    Step step = new Step() {
                        @Override
                        public void execute() {
                            ran.add(id);
                            // Completes with this step's result; the chain goes on only when that
                            // result is 1.
                            complete(results[id], 0);
                        }

                        @Override
                        public int getId() {
                            return id;
                        }
                    };
                    step.setNext(first);
                    first = step;
                }
                return first;
            }
        }.start();
        return ran;
    }

    @Test
    public void stepChainGoesOnOnlyAfterResultOne() {
        assertEquals(asList(0, 1, 2), runChain(1, 1, 1));
        // Worked: with results 1, 0, 1, step 1 returns 0 and step 2 never runs; with 2, 1 only
        // step 0 runs; an empty chain runs nothing.
        assertEquals(asList(0, 1), runChain(1, 0, 1));
        assertEquals(asList(0), runChain(2, 1));
        assertTrue(runChain().isEmpty());
    }

    @Test
    public void windowStackEdgeCases() {
        TestApp.home();
        AbstractWindow home = top();
        Ctl host = new Ctl(904, null);
        Page a = new Page(host);
        Page b = new Page(host);
        Page stray = new Page(host);
        stack().pushWindow(a);
        stack().pushWindow(b);
        // Popping a window below the top removes it; the top is not shown again.
        stack().popWindow(a, true);
        // a, popped from below the top, still reports 1, 4, 13, while b keeps its single 1 and
        // stays visible.
        assertEquals(asList(1, 4, 13), a.states);
        assertEquals(asList(1), b.states);
        assertEquals(View.VISIBLE, b.getVisibility());
        // Popping a window that was never pushed reports no state and leaves the size unchanged.
        stack().popWindow(stray, true);
        assertTrue(stray.states.isEmpty());
        assertEquals(2, stack().size());
        // A window already in the stack set as root replaces the others (home: 13, unregistered).
        stack().setRootWindow(b);
        assertSame(b, stack().getRootWindow());
        assertEquals(1, stack().size());
        // The removed home window is detached from its parent view.
        assertNull(home.getParent());
        // With home gone, the startup event no longer starts its strike animation, so startTime
        // stays 0.
        EventBus.getInstance().post(Event.create(AdapterIds.EVENT_STARTUP_FINISHED));
        idleFor(200);
        assertEquals(0, strikeStart(home));
    }

    @Test
    public void baseControllerBackPopsAndTheLastWindowFinishes() {
        FunnyActivity activity = TestApp.start();
        // The failed check finished the activity and left no window, so the flag is cleared before
        // pushing pages.
        unfinish(activity);
        Ctl host = new Ctl(905, null);
        Page a = new Page(host);
        Page b = new Page(host);
        stack().pushWindow(a);
        stack().pushWindow(b);
        // The title bar's back on b pops it through the base controller: 1, 4, 13, with a on top
        // and the activity still running.
        find(b, TitleBarView.class).get(0).performClick();
        assertEquals(asList(1, 4, 13), b.states);
        assertSame(a, top());
        assertFalse(activity.isFinishing());
        // a is now the only window, so back finishes the activity instead of popping it.
        back(activity);
        assertTrue(activity.isFinishing());
        assertSame(a, top());
    }

    @Test
    public void homeTimerRestartsOnlyWhenHomeIsTheShownRoot() {
        FunnyActivity activity = TestApp.home();
        // The home window's host owns the timer whose start time is read.
        Object flow = top().host;
        long started = timerStart(flow);
        idleFor(1000);
        // Showing another screen over home leaves the timer start unchanged.
        send(MessageIds.MSG_SHOW_SEX);
        assertEquals(started, timerStart(flow));
        idleFor(1000);
        // Returning to home restarts the timer, and the idle time advanced the clock, so the new
        // start is later.
        back(activity);
        assertTrue(timerStart(flow) > started);
    }

    private static long timerStart(Object flow) {
        // Reads the private startTime of the host's private timer.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(flow, "timer"), "startTime");
    }
}
