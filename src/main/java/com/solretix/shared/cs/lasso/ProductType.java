/*
 * The product type passed to UiInteractionFactory.initialize; CARDINAL is its only value.
 */
package com.solretix.shared.cs.lasso;

public enum ProductType {
    CARDINAL
}
