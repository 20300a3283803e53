/*
 * Runs on the UI thread, converts the challenge timeout from minutes to milliseconds, and starts
 * the processor's shared countdown timer.
 */
package com.solretix.cardinalmobilesdk.processor;

class TimeoutTask implements Runnable {
    final CardinalProcessor processor;
    final int timeoutMinutes;

    TimeoutTask(CardinalProcessor cardinalProcessor, int timeoutValue) {
        processor = cardinalProcessor;
        timeoutMinutes = timeoutValue;
    }

    @Override
    public void run() {
        // The timeout is given in minutes.
        long time = timeoutMinutes * 60 * 1000;
        // For 5 minutes, time is 5 × 60 × 1000 = 300000 ms, used as both the total and the
        // interval.
        CardinalProcessor.timeoutTimer = new TimeoutCountDownTimer(this, time, time);
        CardinalProcessor.timeoutTimer.start();
    }
}
