/*
 * Builds the challenge screen in code from the first CRes carried in the launch intent, and runs a
 * background ChallengeTask on each submit. The task posts the CReq to the ACS and reads
 * transStatus from the ACS answer. It then asks the Centinel API's result endpoint for a server
 * JWT. Back on the main thread, it closes the screen and reports through
 * ChallengeLauncher.complete. The config JSON, session id and transaction id come from
 * UiInteractionFactory, which must already hold them.
 */
package com.solretix.shared.cs.userinterfaces;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.processor.ChallengeLauncher;
import com.solretix.cardinalmobilesdk.processor.ProcessorError;
import com.solretix.shared.cs.common.UiInteractionFactory;
import com.solretix.shared.cs.creq.ChallengeRequest;
import com.solretix.shared.cs.creq.ChallengeResponse;
import com.solretix.shared.cs.creq.TransactionData;
import com.solretix.shared.cs.images.ImageDownloader;
import com.solretix.shared.cs.userinterfaces.uielements.CCAImageView;
import com.solretix.shared.cs.utils.HttpUtils;
import com.solretix.shared.cs.utils.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import static com.solretix.shared.cs.utils.CharArrayUtils.toCharArray;

/**
 * The challenge screen: the issuer's image, the ACS's text, an entry field and a submit button.
 * Submit sends the entry to the ACS as a CReq; the ACS's final CRes ends the challenge.
 */
public class ChallengeActivity extends Activity {
    public static final String EXTRA_TRANSACTION = "transactionData";
    public static final String EXTRA_UI_CUSTOMIZATION = "uiCustomization";
    /**
     * Fixed view ids, so the views can be found by id even though the layout has no resource file.
     */
    public static final int IMAGE_ID = 1, TEXT_ID = 2, ENTRY_ID = 3, SUBMIT_ID = 4;
    private static final String TAG = "ChallengeActivity";

    private TransactionData transaction;
    private EditText entry;
    private int sentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from ChallengeLauncher.launch; a missing extra returns null, and its
        // first use throws.
        transaction = (TransactionData) getIntent().getSerializableExtra(EXTRA_TRANSACTION);
        ChallengeResponse cres = transaction.content;
        setTitle(((UiCustomization) getIntent().getSerializableExtra(EXTRA_UI_CUSTOMIZATION)).getHeaderText());
        // Held weakly so this static reference does not keep the activity alive after it is
        // destroyed.
        ChallengeUtils.openChallenge = new WeakReference<>(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        CCAImageView image = new CCAImageView(this);
        image.setId(IMAGE_ID);
        layout.addView(image);
        // The image is fetched only when the CRes names one; when the value is empty, the image
        // view stays blank.
        if (!cres.issuerImage.isEmpty())
            new ImageDownloader(image, cres.issuerImage).execute();
        TextView text = new TextView(this);
        text.setId(TEXT_ID);
        text.setText(cres.challengeInfoText);
        layout.addView(text);
        entry = new EditText(this);
        entry.setId(ENTRY_ID);
        layout.addView(entry);
        Button submit = new Button(this);
        submit.setId(SUBMIT_ID);
        submit.setText(cres.submitAuthenticationLabel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        layout.addView(submit);
        setContentView(layout);
    }

    private void submit() {
        ChallengeResponse cres = transaction.content;
        // The identifiers and message version always come from the first CRes in transaction.
        // sentCount++ passes the current count and then increments it, so the first submit sends 0
        // and the second sends 1.
        ChallengeRequest creq = new ChallengeRequest(toCharArray(cres.threeDSServerTransID), toCharArray(cres.acsTransID),
                sentCount++, toCharArray(cres.sdkTransID), toCharArray(cres.messageVersion),
                toCharArray(UiInteractionFactory.getInstance(this).getRequestorAppURL()));
        creq.setChallengeDataEntry(toCharArray(entry.getText().toString()));
        new ChallengeTask(creq).execute();
    }

    /** Sends the CReq to the ACS, then asks the SDK's server for the JWT of the ACS's outcome. */
    private class ChallengeTask extends AsyncTask<Void, Void, Object> {
        private final ChallengeRequest creq;

        ChallengeTask(ChallengeRequest creq) {
            this.creq = creq;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            UiInteractionFactory factory = UiInteractionFactory.getInstance(ChallengeActivity.this);
            try {
                // The config JSON is parsed on each run for the request timeout and the Centinel
                // API base URL; a missing key ends in error 10611.
                JSONObject config = new JSONObject(factory.getConfigJson());
                int timeout = config.getInt("RequestTimeout");
                String answer;
                try {
                    // The inner try limits the finally to the ACS request, so wipeAll runs whether
                    // that request returns or throws, and before the answer is parsed.
                    answer = HttpUtils.request(transaction.acsUrl, creq.toJson().toString(), timeout);
                } finally {
                    creq.wipeAll();
                }
                // optString gives an empty transStatus when the ACS answer lacks one, and an empty
                // status later counts as FAILURE.
                String transStatus = new ChallengeResponse(new JSONObject(answer)).transStatus;
                // The result endpoint is the base URL with result appended; its answer carries the
                // ServerJWT that the app receives.
                String result = HttpUtils.request(config.getString("CentinelApiUrl") + "result", new JSONObject()
                        .put("ConsumerSessionId", factory.getConsumerSessionId())
                        .put("TransactionId", factory.getTransactionId())
                        .put("TransStatus", transStatus).toString(), timeout);
                // Only Y maps to SUCCESS; any other status, such as N or an empty one, maps to
                // FAILURE. The code and JWT are returned as an array for onPostExecute.
                return new Object[] {"Y".equals(transStatus) ? CardinalActionCode.SUCCESS : CardinalActionCode.FAILURE,
                        new JSONObject(result).getString("ServerJWT")};
            } catch (IOException | JSONException e) {
                // Transport and JSON failures from either request both become error 10611 with the
                // exception text.
                return new ProcessorError(10611, "Challenge not completed: " + e);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // A challenge that timed out meanwhile has already been reported.
            if (ChallengeUtils.isChallengeCancelled)
                return;
            // The screen closes before the receiver is told, for errors and outcomes alike.
            finish();
            if (result instanceof ProcessorError) {
                Logger.getInstance().logError(TAG, (ProcessorError) result);
                // An error is reported as ERROR with an empty JWT.
                ChallengeLauncher.complete(ChallengeActivity.this, CardinalActionCode.ERROR, (ProcessorError) result, "");
            } else {
                Object[] outcome = (Object[]) result;
                // outcome[0] is the action code and outcome[1] the server JWT, in the order
                // doInBackground built them.
                ChallengeLauncher.complete(ChallengeActivity.this, (CardinalActionCode) outcome[0], null, (String) outcome[1]);
            }
        }
    }
}
