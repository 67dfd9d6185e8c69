package com.galreria.framework;

/**
 * Runs steps one after another: a step that completes with result 1 runs the next one, any other
 * result ends the chain.
 */
public abstract class StepChain {

    public abstract Step createSteps();

    public void start() {
        Step first = createSteps();
        // A null first step means nothing runs.
        if (first != null) {
            first.execute();
        }
    }

    public abstract static class Step {
        private Step next;

        public void setNext(Step next) {
            this.next = next;
        }

        public abstract void execute();

        public abstract int getId();

        /**
         * code is not read here; a step with no next ends the chain even on result 1.
         */
        public void complete(int result, int code) {
            if (result == 1 && next != null) {
                next.execute();
            }
        }
    }
}
