package com.solretix.cardinalmobilesdk.processor;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The legal moves of the processor: configure, init, an optional processBin, continue; init again
 * while one is under way or after setup; a next processBin or continue after a challenge. Every
 * other move is refused.
 */
final class StateTransitions {
    /**
     * Every state has an entry. A new state needs one too, or canTransition would call contains on
     * null.
     */
    private static final Map<ProcessorState, Set<ProcessorState>> LEGAL = new EnumMap<>(ProcessorState.class);

    static {
        LEGAL.put(ProcessorState.New, EnumSet.of(ProcessorState.Configured));
        LEGAL.put(ProcessorState.Configured, EnumSet.of(ProcessorState.InitStarted));
        // Init may be started again while one is still running.
        LEGAL.put(ProcessorState.InitStarted, EnumSet.of(ProcessorState.InitStarted, ProcessorState.InitCompleted));
        LEGAL.put(ProcessorState.InitCompleted, EnumSet.of(ProcessorState.InitStarted, ProcessorState.ProcessBinStarted, ProcessorState.Continue));
        LEGAL.put(ProcessorState.ProcessBinStarted, EnumSet.of(ProcessorState.ProcessBinCompleted));
        LEGAL.put(ProcessorState.ProcessBinCompleted, EnumSet.of(ProcessorState.Continue));
        LEGAL.put(ProcessorState.Continue, EnumSet.of(ProcessorState.ProcessBinStarted, ProcessorState.Continue));
        // Validated has the same moves as Continue. In this table nothing moves into Validated,
        // and nothing leads back to New.
        LEGAL.put(ProcessorState.Validated, EnumSet.of(ProcessorState.ProcessBinStarted, ProcessorState.Continue));
    }

    private StateTransitions() {
    }

    /**
     * from must not be null.
     */
    static boolean canTransition(ProcessorState from, ProcessorState to) {
        return LEGAL.get(from).contains(to);
    }
}
