/*
 * Contract with a single callback, OpenView, that implementers supply.
 */
package com.taldario.natural_remedies;

public interface _AppInterface {

	public void OpenView();
}
