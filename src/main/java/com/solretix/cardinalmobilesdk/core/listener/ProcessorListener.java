package com.solretix.cardinalmobilesdk.core.listener;

import com.solretix.cardinalmobilesdk.processor.FingerprintResult;
import com.solretix.cardinalmobilesdk.processor.ProcessorError;

/**
 * What the init and device fingerprint tasks report to the processor.
 */
public interface ProcessorListener {
    /**
     * The tasks call these from onPostExecute, so always on the main thread.
     */
    void onInitError(ProcessorError processorError);

    void onFingerprintReceived(FingerprintResult result);

    void onFingerprintError(ProcessorError processorError);

    void onFingerprintSuccess();
}
