/*
 * Serializable holder for the challenge screen's title, which reads "Secure Checkout" until
 * setHeaderText replaces it.
 */
package com.solretix.shared.cs.userinterfaces;

import java.io.Serializable;

/**
 * How the challenge screen looks: its title.
 */
public class UiCustomization implements Serializable {
    private String headerText = "Secure Checkout";

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
