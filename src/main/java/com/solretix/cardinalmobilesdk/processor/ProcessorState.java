/*
 * The processor's states; StateTransitions lists the legal moves between them.
 */
package com.solretix.cardinalmobilesdk.processor;

enum ProcessorState {
    New, Configured, InitStarted, InitCompleted, ProcessBinStarted, ProcessBinCompleted, Continue, Validated
}
