/*
 * Process-wide log whose every method is synchronized on the one instance. Each entry is written
 * to android.util.Log at info or error level, and a copy is kept in memory with the product type
 * as a prefix. flush and clear both empty the kept list, and getEntries hands out a snapshot of
 * it.
 */
package com.solretix.shared.cs.utils;

import android.util.Log;

import com.solretix.emvco.utils.EMVCoError;
import com.solretix.shared.cs.lasso.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's log: each entry goes to android.util.Log and is kept until flushed or cleared.
 */
public class Logger {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final Logger instance = new Logger();
    private final List<String> entries = new ArrayList<>();
    private ProductType productType;

    private Logger() {
    }

    public static Logger getInstance() {
        return instance;
    }

    public synchronized void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public synchronized void log(String tag, String message) {
        Log.i(tag, message);
        // Until setProductType is called, the prefix prints as "null", e.g. "null I/Tag: message".
        entries.add(productType + " I/" + tag + ": " + message);
    }

    public synchronized void logError(String tag, EMVCoError error) {
        // Gives lines such as "Error <code>: <description>", which tests match by substring.
        logError(tag, "Error " + error.getErrorCode() + ": " + error.getErrorDescription());
    }

    public synchronized void logError(String tag, String message) {
        Log.e(tag, message);
        entries.add(productType + " E/" + tag + ": " + message);
    }

    public synchronized void logError(String tag, String message, Exception e) {
        logError(tag, message + " " + e);
    }

    /** Drops the kept entries, which have already gone to android.util.Log. */
    public synchronized void flush() {
        Log.i("Logger", "flushed " + entries.size() + " entries");
        entries.clear();
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized List<String> getEntries() {
        // A copy, so callers can iterate it while other threads keep logging.
        return new ArrayList<>(entries);
    }
}
