/*
 * A CountDownTimer that ignores ticks and, when it finishes, cancels the shared timer and makes
 * the processor report a challenge timeout.
 */
package com.solretix.cardinalmobilesdk.processor;

import android.os.CountDownTimer;

class TimeoutCountDownTimer extends CountDownTimer {
    final TimeoutTask timeoutTask;

    TimeoutCountDownTimer(TimeoutTask timeoutTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timeoutTask = timeoutTask;
    }

    /**
     * The tick interval equals the total time, so ticks need no action.
     */
    public final void onTick(long millisUntilFinished) {
    }

    public final void onFinish() {
        if (CardinalProcessor.timeoutTimer != null) {
            CardinalProcessor.timeoutTimer.cancel();
        }
        timeoutTask.processor.onChallengeTimeout();
    }
}
