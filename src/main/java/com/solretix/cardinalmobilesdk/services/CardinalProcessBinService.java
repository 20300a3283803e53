package com.solretix.cardinalmobilesdk.services;

/**
 * Implemented by the app: the end of processBin.
 */
public interface CardinalProcessBinService {
    /**
     * No arguments: the app learns only that processBin has finished.
     */
    void onComplete();
}
