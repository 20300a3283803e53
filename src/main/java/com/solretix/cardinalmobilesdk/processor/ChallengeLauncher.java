/*
 * Connects the processor and the challenge screen through static state. launch stores the app's
 * receiver and starts ChallengeActivity with the transaction and UI customization as extras.
 * complete, called when the challenge ends, cancels the processor's timeout timer and passes the
 * outcome to that stored receiver.
 */
package com.solretix.cardinalmobilesdk.processor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.shared.cs.creq.TransactionData;
import com.solretix.shared.cs.userinterfaces.ChallengeActivity;
import com.solretix.shared.cs.userinterfaces.UiCustomization;

/**
 * Opens the challenge screen for a transaction, and reports how the challenge ended.
 */
public final class ChallengeLauncher {
    /**
     * Static and overwritten by each launch, so complete always reports to the receiver from the
     * latest launch.
     */
    private static CardinalValidateReceiver receiver;

    private ChallengeLauncher() {
    }

    static void launch(TransactionData transactionData, Activity activity, UiCustomization uiCustomization, CardinalValidateReceiver validateReceiver) {
        receiver = validateReceiver;
        activity.startActivity(new Intent(activity, ChallengeActivity.class)
                .putExtra(ChallengeActivity.EXTRA_TRANSACTION, transactionData)
                .putExtra(ChallengeActivity.EXTRA_UI_CUSTOMIZATION, uiCustomization));
    }

    /** The challenge's end: the timer is cancelled first, so a late timeout sends nothing more. */
    public static void complete(Context context, CardinalActionCode actionCode, ProcessorError error, String jwt) {
        // The timer is set to null after it is cancelled, so a second complete skips this block.
        if (CardinalProcessor.timeoutTimer != null) {
            CardinalProcessor.timeoutTimer.cancel();
            CardinalProcessor.timeoutTimer = null;
        }
        // validated is true only for SUCCESS; FAILURE, ERROR and TIMEOUT all report false along
        // with their action code.
        receiver.onValidated(context, new ValidateResponse(actionCode == CardinalActionCode.SUCCESS, actionCode, error), jwt);
    }
}
