/*
 * Declares an empty class with no fields or methods.
 */
package com.taldario.natural_remedies.common;

public class ShopBot {
}
