/*
 * Runs one authentication session as a process-wide singleton whose static state moves only when
 * StateTransitions allows it. configure stores the context and parameters and starts LassoManager.
 * init or initWithSessionId then runs an InitAsyncTask, and its ProcessorListener callbacks start
 * device fingerprint tasks and report setup or errors to the CardinalInitService. processBin and
 * continueTransaction come later: continueTransaction decodes the challenge data, starts a timeout
 * timer on the UI thread and launches the challenge, and sends failures to the
 * CardinalValidateReceiver. The callbacks read configParameters, so configure must run first. The
 * timer is static and shared with TimeoutTask and TimeoutCountDownTimer, and reset drops the
 * instance so that the next getInstance starts again from New.
 */
package com.solretix.cardinalmobilesdk.processor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.solretix.cardinalmobilesdk.Cardinal;
import com.solretix.cardinalmobilesdk.core.config.ConfigParser;
import com.solretix.cardinalmobilesdk.core.listener.ProcessorListener;
import com.solretix.cardinalmobilesdk.core.tasks.DeviceFingerprintAsyncTask;
import com.solretix.cardinalmobilesdk.core.tasks.DeviceFingerprintTask;
import com.solretix.cardinalmobilesdk.core.tasks.InitAsyncTask;
import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalProcessBinService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.emvco.utils.EMVCoError;
import com.solretix.shared.cs.core.LassoConfig;
import com.solretix.shared.cs.common.UiInteractionFactory;
import com.solretix.shared.cs.creq.TransactionData;
import com.solretix.shared.cs.lasso.LassoManager;
import com.solretix.shared.cs.lasso.ProductType;
import com.solretix.shared.cs.userinterfaces.ChallengeUtils;
import com.solretix.shared.cs.utils.ClassNameUtils;
import com.solretix.shared.cs.utils.Logger;
import com.solretix.shared.cs.utils.SdkPreferences;
import com.solretix.shared.cs.utils.StringDecoder;
import com.solretix.shared.cs.utils.ThreeDSStrings;
import com.solretix.shared.models.exceptions.InvalidInputException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class CardinalProcessor implements ProcessorListener {
    private static final String LOG_TAG = "a";

    /**
     * Holds the single instance, which keeps an Activity reference, so the lint warning about
     * static context fields is suppressed; reset sets it back to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static CardinalProcessor instance = null;
    private static Context appContext;
    /**
     * Package-private so TimeoutTask can create it and TimeoutCountDownTimer can cancel it; it is
     * null when no challenge timer has been started or after one was cancelled here.
     */
    static CountDownTimer timeoutTimer;
    private static String configJson;
    /**
     * Static and shared across instances; it is set to New only when getInstance creates an
     * instance, and the public entry points check StateTransitions before changing it.
     */
    private static ProcessorState state;
    private static Logger logger = Logger.getInstance();
    private static final Object lock = new Object();
    private static boolean isThirdPartyCaller = false;
    private Activity activity;
    /**
     * Starts true and becomes false after a successful fingerprint; init and fingerprint errors
     * set it back to true, and onFingerprintReceived reads it to decide whether a repeated session
     * only completes setup again.
     */
    private boolean isFingerprintPending = true;
    private CardinalConfigurationParameters configParameters;
    private CardinalValidateReceiver validateReceiver;
    /**
     * Set only by initWithSessionId with a non-null id; when non-empty, the device fingerprint
     * tasks receive it.
     */
    private String fingerprintSessionId;
    private FingerprintResult fingerprintResult;
    private CardinalInitService initService;
    /**
     * The last non-empty token given to startInitTask, later passed to the UI interaction factory
     * for the challenge.
     */
    private String initToken;
    private InitAsyncTask initAsyncTask;

    private CardinalProcessor() {
    }

    /**
     * The instance is created on the first call or after reset, and only then are state set to New
     * and the logger's product type set; later calls return the same object and leave state alone.
     */
    public static synchronized CardinalProcessor getInstance() {
        logger.log(LOG_TAG, "CCAProcessor getInstance called");
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CardinalProcessor();
                    state = ProcessorState.New;
                    logger.setProductType(ProductType.CARDINAL);
                    logger.log(LOG_TAG, "CCAProcessor Instance created");
                    logger.log(LOG_TAG, "Build Version " + ThreeDSStrings.SDKVersion);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a stored UUID and makes a new one when none is stored or when the package's
     * last-update time differs from the stored one: stored time 1000 and package time 2000 give a
     * new id saved with 2000. If the package lookup fails the time stays 0, and because a stored 0
     * also forces a new id, a new id is then made on each call.
     */
    private String getSdkAppId(Context context) {
        SdkPreferences preferences = SdkPreferences.getInstance(context);
        String SDKAppID = preferences.getString("SDKAppID", null);
        long memoLastUpdatedTime = preferences.getLong("LastUpdatedTime", 0L);
        long currentLastUpdatedTime = 0;

        try {
            currentLastUpdatedTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError(LOG_TAG, new EMVCoError(11318, "Error while creating SDKAppID \n" + e.getLocalizedMessage()));
        }

        // A new id is generated whenever the app was updated since the stored one was created.
        if (SDKAppID == null || memoLastUpdatedTime == 0 || memoLastUpdatedTime != currentLastUpdatedTime) {
            SDKAppID = UUID.randomUUID().toString();
            preferences.putString("SDKAppID", SDKAppID);
            preferences.putLong("LastUpdatedTime", currentLastUpdatedTime);
        }
        return SDKAppID;
    }

    /**
     * The TimeoutTask is posted to the activity's UI thread so the CountDownTimer is built there
     * and its callbacks run on that thread; this.activity must already be set, as
     * continueTransaction does first.
     */
    private void startTimeoutTimer(int timeOut) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        activity.runOnUiThread(new TimeoutTask(this, timeOut));
    }

    /**
     * Always reports a failed validation and moves the state to Validated, unless continue was
     * refused in the state it is in; a missing receiver throws before anything is cancelled or sent.
     */
    private void sendValidateResponse(CardinalActionCode actionCode, ProcessorError processorError, Context context, String jwt) {
        if (validateReceiver == null) {
            Throwable t = new Throwable("Null CardinalValidateReceiver received on cca_continue");
            throw new InvalidInputException("InvalidInputException", t);
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // The response always carries a false success flag; the jwt is passed through unchanged,
        // and the context is null when called from a timeout.
        ValidateResponse validateResponse = new ValidateResponse(false, actionCode, processorError);
        logger.logError(LOG_TAG, processorError);
        validateReceiver.onValidated(context, validateResponse, jwt);
        if (StateTransitions.canTransition(state, ProcessorState.Continue))
            state = ProcessorState.Validated;
    }

    /**
     * Keeps both the parameter object and its JSON form; the static JSON is what InitAsyncTask and
     * the UI factory receive.
     */
    private void applyConfigParameters(CardinalConfigurationParameters configurationParameters) {
        configJson = ConfigParser.toJson(configurationParameters);
        configParameters = configurationParameters;
    }

    /**
     * A null or empty token reports error 10202 to the init service and leaves the state as it
     * was; a JSONException while building the task reports 10205, also without moving the state.
     */
    private void startInitTask(String cardinalToken) {
        if (cardinalToken != null && !cardinalToken.isEmpty()) {
            initToken = cardinalToken;
            // The old task is saved before the field is overwritten so that it can still be
            // cancelled.
            InitAsyncTask previousTask = initAsyncTask;
            try {
                initAsyncTask = new InitAsyncTask(this, cardinalToken, configJson);
                // The task of an init still under way is cancelled, so only the new one answers.
                if (state == ProcessorState.InitStarted) {
                    logger.log(LOG_TAG, "Previous Centinel API Init Task Cancelled");
                    previousTask.cancel(true);
                }
                initAsyncTask.execute();
                // The state becomes InitStarted only after the new task has been started.
                state = ProcessorState.InitStarted;

            } catch (JSONException e) {
                logger.logError(LOG_TAG, new ProcessorError(10205, "Cardinal Init Error" + e.getLocalizedMessage()));
                notifyInitFailure(new ProcessorError(10205));
            }
        } else {
            logger.logError(LOG_TAG, new ProcessorError(10202));
            notifyInitFailure(new ProcessorError(10202));
        }
    }

    /**
     * Moves the state to InitCompleted and passes the consumer session id to the init service.
     * With DF sync it is reached from onFingerprintSuccess; without it, from
     * onFingerprintReceived.
     */
    private void notifySetupCompleted(FingerprintResult result) {
        logger.log(LOG_TAG, "CCAProcessor Setup Completed");
        state = ProcessorState.InitCompleted;
        initService.onSetupCompleted(result.getConsumerSessionId());
    }

    /**
     * Does nothing when no init service has been stored yet; the error is reported with an empty
     * jwt.
     */
    private void notifyInitFailure(ProcessorError processorError) {
        if (initService != null) {
            ValidateResponse val = new ValidateResponse(false, CardinalActionCode.ERROR, processorError);
            initService.onValidated(val, "");
        }
    }

    /**
     * The tasks are built and not kept; a non-empty session id from initWithSessionId is passed
     * along, otherwise only the fingerprint URL.
     */
    private void startDeviceFingerprint(FingerprintResult result) {
        if (fingerprintSessionId != null && !fingerprintSessionId.isEmpty()) {
            new DeviceFingerprintTask(appContext, result.getResponse().deviceFingerprintUrl, fingerprintSessionId);
        } else {
            new DeviceFingerprintTask(appContext, result.getResponse().deviceFingerprintUrl);
        }

    }


    /**
     * Called by TimeoutCountDownTimer when the challenge time runs out; it cancels the challenge
     * UI and then reports TIMEOUT with a null context and an empty jwt.
     */
    final void onChallengeTimeout() {
        ChallengeUtils.cancelChallenge();
        sendValidateResponse(CardinalActionCode.TIMEOUT, new ProcessorError(0), null, "");
    }


    /**
     * When the transition is refused, 10101 is logged and the call returns without throwing. A
     * null context throws, and null parameters are replaced by a default object.
     */
    public void configure(Context context, CardinalConfigurationParameters configurationParameters, boolean isThirdPartyCall) {
        logger.log(LOG_TAG, " CCAProcessor configure called");
        if (StateTransitions.canTransition(state, ProcessorState.Configured)) {
            if (context == null) {
                logger.logError(LOG_TAG, new ProcessorError(10102));
                Throwable t = new Throwable("Invalid Input Exception - Application Context");
                throw new InvalidInputException("InvalidInputException", t);
            }
            if (configurationParameters == null) {
                logger.logError(LOG_TAG, new ProcessorError(10103));
                configurationParameters = new CardinalConfigurationParameters();
            }
            logger.log(LOG_TAG, "SDKAppID: " + getSdkAppId(context));
            state = ProcessorState.Configured;
            appContext = context;
            applyConfigParameters(configurationParameters);
            logger.log(LOG_TAG, "Collector initialized");
            // The caller counts as third-party when the flag says so or when the class that called
            // this method is not Cardinal.
            isThirdPartyCaller = isThirdPartyCall || !ClassNameUtils.getCallerClassName(CardinalProcessor.class).equals(Cardinal.class.getName());
            LassoManager.getInstance().startLasso(context, configurationParameters.getJSON(), isThirdPartyCaller);
        } else {
            logger.logError(LOG_TAG, new ProcessorError(10101, "Error: Current State, Next state  :" + state + ", " + ProcessorState.Configured));
        }
    }


    @Override
    public void onInitError(ProcessorError processorError) {
        logger.log(LOG_TAG, "onInitError Number: " + processorError.getErrorDescription());
        isFingerprintPending = true;
        ValidateResponse validateResponse = new ValidateResponse(false, CardinalActionCode.ERROR, processorError);
        initService.onValidated(validateResponse, null);
    }


    @Override
    public void onFingerprintReceived(FingerprintResult result) {
        // The same session while the fingerprint is still pending only completes the setup again.
        if (this.fingerprintResult != null && this.fingerprintResult.getConsumerSessionId().equals(result.getConsumerSessionId()) && isFingerprintPending) {
            logger.log(LOG_TAG, "Ignoring, the DeviceFingerPrintTask");
            logger.log(LOG_TAG, "ConsumerSessionId : " + this.fingerprintResult.getConsumerSessionId());
            notifySetupCompleted(this.fingerprintResult);
        } else {
            this.fingerprintResult = result;
            if (!configParameters.isEnableDFSync()) {
                notifySetupCompleted(result);
            }
            logger.log(LOG_TAG, "DeviceFingerprint OrgUnitId : " + result.getResponse().getDeviceFingerprint().getOrgUnitId());
            try {
                logger.log(LOG_TAG, "CCAProcessor DeviceFingerPrint Task Initialized");
                new DeviceFingerprintAsyncTask(this, result.getResponse().deviceFingerprint, configParameters.getRequestTimeout()).execute();
                if (fingerprintSessionId != null && !fingerprintSessionId.isEmpty()) {
                    new DeviceFingerprintTask(appContext, this.fingerprintResult.getResponse().deviceFingerprintUrl, fingerprintSessionId);
                }
                if (configParameters.isEnableQuickAuth()) startDeviceFingerprint(result);
            } catch (JSONException e) {
                logger.logError(LOG_TAG, new ProcessorError(10217, e.getLocalizedMessage()));
                onFingerprintError(new ProcessorError(10215));
            }
        }
    }


    /**
     * A null service throws before any state check. The service is stored even when the transition
     * is refused, so the failure can be reported to it.
     */
    public void init(String token, CardinalInitService initService) {
        logger.log(LOG_TAG, "CCAProcessor Init 1 called");
        if (initService == null) {
            logger.logError(LOG_TAG, new ProcessorError(10203));
            Throwable t = new Throwable("Null CardinalInitService received on init");
            throw new InvalidInputException("InvalidInputException", t);
        }
        this.initService = initService;
        if (StateTransitions.canTransition(state, ProcessorState.InitStarted)) {
            startInitTask(token);
        } else {
            logger.logError(LOG_TAG, new ProcessorError(10201, "Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted));
            notifyInitFailure(new ProcessorError(10201));
        }
    }


    /**
     * The state moves to ProcessBinStarted before the session id and fingerprint result are
     * checked, so on those errors it stays there and onComplete is not called. ProcessBinCompleted
     * is reached only when a fingerprint URL exists.
     */
    public void processBin(String consumerSessionId, final CardinalProcessBinService processBinService) {
        logger.log(LOG_TAG, "ProcessBin Method Called");
        if (processBinService == null) {
            logger.logError(LOG_TAG, new ProcessorError(10402));
            return;
        }
        if (StateTransitions.canTransition(state, ProcessorState.ProcessBinStarted)) {
            state = ProcessorState.ProcessBinStarted;
        } else {
            logger.logError(LOG_TAG, new ProcessorError(10401, "Error: Current State, Next state  : " + state + ", " + ProcessorState.ProcessBinStarted));
            return;
        }
        if (fingerprintResult == null || consumerSessionId == null || consumerSessionId.isEmpty()) {
            logger.logError(LOG_TAG, new ProcessorError(10403));
        } else {
            if (fingerprintResult.getResponse().getDeviceFingerprintUrl() != null) {
                new DeviceFingerprintTask(appContext, fingerprintResult.getResponse().deviceFingerprintUrl, consumerSessionId);
                processBinService.onComplete();
                state = ProcessorState.ProcessBinCompleted;
            } else {
                logger.logError(LOG_TAG, new ProcessorError(10411));
            }
        }
    }

    /**
     * Checks run in order: state, server jwt, raw response, then activity. The first failure picks
     * the error code and falls through to sendValidateResponse with ERROR, while a successful
     * launch returns early.
     */
    public void continueTransaction(String serverJwt, String rawCResponse, Activity activity, CardinalValidateReceiver validateReceiver) {
        logger.log(LOG_TAG, "CCAProcessor Continue called");

        if (validateReceiver == null) {
            logger.logError(LOG_TAG, new ProcessorError(10602));
            Throwable t = new Throwable("Null CardinalValidateReceiver received on cca_continue");
            throw new InvalidInputException("InvalidInputException", t);
        }
        this.validateReceiver = validateReceiver;

        CardinalActionCode actionCode = CardinalActionCode.ERROR;
        ProcessorError processorError;

        if (StateTransitions.canTransition(state, ProcessorState.Continue)) {
            if (serverJwt != null && !serverJwt.isEmpty()) {
                if (rawCResponse != null && !rawCResponse.isEmpty()) {
                    if (activity == null || activity.getApplicationContext() == null) {
                        processorError = new ProcessorError(10609);
                    } else {
                        try {
                            this.activity = activity;

                            logger.log(LOG_TAG, " TransactionID : " + serverJwt);
                            // The raw response is decoded before parsing. Content that is not
                            // valid gives 10606, and a JSON or UnsupportedOperationException gives
                            // 10605.
                            String decodedRaw = StringDecoder.decode(rawCResponse);
                            TransactionData transactionData = new TransactionData(decodedRaw);

                            if (transactionData.content.isValid()) {
                                ChallengeUtils.isChallengeCancelled = false;
                                // The timer starts before the UI is set up and launched, so the
                                // timeout covers the whole challenge; the configured value is read
                                // as minutes by TimeoutTask.
                                startTimeoutTimer(configParameters.getChallengeTimeout());
                                logger.log(LOG_TAG, "UI Interaction Factory initialized");
                                UiInteractionFactory.getInstance(activity.getApplicationContext())
                                        .initialize(ProductType.CARDINAL, configParameters.getUICustomization(), this, fingerprintResult, initToken, serverJwt, ConfigParser.toJson(configParameters), configParameters.getThreeDSRequestorAppURL());
                                ChallengeLauncher.launch(transactionData, this.activity, configParameters.getUICustomization(), this.validateReceiver);
                                // Continue is set only after the challenge is launched; on the
                                // error paths after the transition check, sendValidateResponse
                                // sets the state to Validated.
                                state = ProcessorState.Continue;
                                return;
                            }

                            processorError = new ProcessorError(10606);
                        } catch (JSONException | UnsupportedOperationException e) {
                            processorError = new ProcessorError(10605);
                        }
                    }
                } else {
                    processorError = new ProcessorError(10604);
                }
            } else {
                processorError = new ProcessorError(10603);
            }
        } else {
            logger.logError(LOG_TAG, new ProcessorError(10601, "Invalid Transition: An error occurred during Cardinal Init." + state + ", " + ProcessorState.Continue));
            processorError = new ProcessorError(10601);
        }

        // The activity is passed as the context and may be null in the 10609 case.
        sendValidateResponse(actionCode, processorError, activity, "");
    }

    /**
     * Works like init, but a non-null session id is stored for the fingerprint tasks; a null one
     * leaves any earlier id in place.
     */
    public void initWithSessionId(String jwt, String sessionId, CardinalInitService initService) {
        logger.log(LOG_TAG, "CCAProcessor Init 2 called");
        if (initService == null) {
            logger.logError(LOG_TAG, new ProcessorError(10203));
            Throwable t = new Throwable("Null CardinalInitService received on init");
            throw new InvalidInputException("InvalidInputException", t);
        }
        this.initService = initService;
        if (StateTransitions.canTransition(state, ProcessorState.InitStarted)) {
            logger.log(LOG_TAG, "CCAProcessor Init initialized");
            if (sessionId != null) {
                fingerprintSessionId = sessionId;
            }
            startInitTask(jwt);
        } else {
            logger.logError(LOG_TAG, new ProcessorError(10201, "Error: Current State, Next state  :" + state + ", " + ProcessorState.InitStarted));
            notifyInitFailure(new ProcessorError(10201));
        }
    }

    /**
     * Returns a new list copied from the LassoManager config, or an empty one when no config
     * exists yet.
     */
    public List getWarnings() {
        logger.log(LOG_TAG, "Get Warning Called");
        LassoConfig config = LassoManager.getInstance().getConfig();
        if (config != null)
            return new ArrayList(config.getWarnings());
        return new ArrayList();
    }

    @Override
    public void onFingerprintError(ProcessorError processorError) {
        if (configParameters.isEnableDFSync()) {
            isFingerprintPending = true;
            ValidateResponse validateResponse = new ValidateResponse(false, CardinalActionCode.ERROR, processorError);
            initService.onValidated(validateResponse, null);
        }
    }

    public String getSdkVersion() {
        return ThreeDSStrings.SDKVersion;
    }

    @Override
    public void onFingerprintSuccess() {
        logger.log(LOG_TAG, "on DeviceFingerPrint Successfully ");
        if (configParameters.isEnableDFSync())
            notifySetupCompleted(fingerprintResult);
        isFingerprintPending = false;
        logger.flush();
    }

    /**
     * Clears the instance, context and timer, stops LassoManager and clears the logger. The static
     * state and config JSON are left as they are, but the next getInstance sets the state to New.
     */
    public void reset() {
        appContext = null;
        instance = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
        LassoManager.getInstance().stop();
        Logger.getInstance().clear();
    }
}
