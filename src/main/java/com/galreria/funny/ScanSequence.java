/*
 * Runs the startup chain as linked steps: a security check, a posted app-start message, showing
 * the result screen, and a startup timeout timer. The constructor loads the native security
 * library and, if that throws, reports the failure to SecurityChecker instead of propagating it.
 * createSteps links each step to the next with setNext and returns the first, so the chain begins
 * with the security check. Each step reports a fixed id from StepIds.
 */
package com.galreria.funny;

import android.os.Message;

import com.galreria.framework.Event;
import com.galreria.framework.EventBus;
import com.galreria.framework.EventListener;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.SecurityChecker;
import com.galreria.framework.StepChain;
import com.galreria.framework.adapter.AdapterIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.TaskRunner;
import com.galreria.util.ToastUtils;

public class ScanSequence extends StepChain {
    public ScanSequence() {
        try {
            System.loadLibrary("appsecurity");
        } catch (Throwable t) {
            t.printStackTrace();
            SecurityChecker.getInstance().onLoadFailed();
        }
    }

    @Override
    public Step createSteps() {
        Step securityStep = new SecurityCheckStep();
        Step appStartStep = new AppStartStep();
        securityStep.setNext(appStartStep);
        Step showResultStep = new ShowResultStep();
        appStartStep.setNext(showResultStep);
        // TimerStep is constructed here, so it starts listening for the startup-finished event
        // before any step runs.
        showResultStep.setNext(new TimerStep());
        return securityStep;
    }

    private class ShowResultStep extends Step {
        private ShowResultStep() {
            super();
        }

        @Override
        public void execute() {
            // Sent with sendMessageSync, unlike the posted message in AppStartStep, before this
            // step reports completion.
            MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_SHOW_RESULT_SCREEN);
            complete(1, 0);
        }

        @Override
        public int getId() {
            return StepIds.showResultStepId;
        }
    }

    private class SecurityCheckStep extends Step {
        private SecurityCheckStep() {
            super();
        }

        @Override
        public void execute() {
            // On a failed check the step shows a toast and sends MSG_EXIT without ever calling
            // complete.
            if (SecurityChecker.getInstance().check()) {
                complete(1, 0);
                return;
            }
            ToastUtils.show(R.string.security_check_failed);
            MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_EXIT);
        }

        @Override
        public int getId() {
            return StepIds.securityStepId;
        }
    }

    /**
     * Ids are assigned in declaration order, so securityStepId is 1001, showResultStepId 1002,
     * appStartStepId 1003, timerStepId 1004 and the two reserved ids 1005 and 1006. counter must
     * stay declared above them: declared below, the ids would be taken while it is still 0, giving
     * 1 to 6, and its initializer would only set 1000 afterwards.
     */
    private static class StepIds {
        private static int counter = 1000;
        public static final int securityStepId = nextId();
        public static final int showResultStepId = nextId();
        public static final int appStartStepId = nextId();
        public static final int timerStepId = nextId();
        public static final int reservedStepId = nextId();
        public static final int lastReservedStepId = nextId();

        private static final int nextId() {
            counter++;
            return counter;
        }
    }

    private class AppStartStep extends Step {
        private AppStartStep() {
            super();
        }

        @Override
        public void execute() {
            Message msg = Message.obtain();
            msg.what = MessageIds.MSG_APP_START;
            // The message is posted rather than sent synchronously, and the step completes right
            // after without waiting for it to be handled.
            MessageDispatcher.getInstance().postMessage(msg);
            complete(1, 0);
        }

        @Override
        public int getId() {
            return StepIds.appStartStepId;
        }
    }

    private class TimerStep extends Step implements EventListener {
        private Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_STARTUP_TIMEOUT);
            }
        };
        private boolean startupFinished;

        public TimerStep() {
            super();
            EventBus.getInstance().register(this, AdapterIds.EVENT_STARTUP_FINISHED);
        }

        @Override
        public void execute() {
            // If startup has not finished within 4 s, a timeout message is sent; completion does
            // not wait for it. A finish event that came first leaves nothing to time out.
            if (!this.startupFinished) {
                TaskRunner.postDelayed(TaskRunner.THREAD_MAIN, this.timeoutTask, 4000L);
            }
            complete(1, 0);
        }

        @Override
        public int getId() {
            return StepIds.timerStepId;
        }

        @Override
        public void onEvent(Event event) {
            if (event.id == AdapterIds.EVENT_STARTUP_FINISHED) {
                this.startupFinished = true;
                // Cancels a timeout that execute may already have scheduled and stops listening,
                // so later finish events are ignored.
                TaskRunner.removeCallbacks(this.timeoutTask);
                EventBus.getInstance().unregister(this, AdapterIds.EVENT_STARTUP_FINISHED);
            }
        }
    }
}
