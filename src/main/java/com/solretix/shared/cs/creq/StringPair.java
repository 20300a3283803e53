/*
 * Serializable pair whose constructor ignores both strings and stores nothing.
 */
package com.solretix.shared.cs.creq;

import java.io.Serializable;

public class StringPair implements Serializable {
    public StringPair(String str, String str2) {
    }
}
