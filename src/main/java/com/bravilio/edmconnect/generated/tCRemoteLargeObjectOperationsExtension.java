package com.bravilio.edmconnect.generated;

/**
 * EdmConnect command extension for command tCRemoteLargeObjectOperations.
 */
public class tCRemoteLargeObjectOperationsExtension extends tCRemoteLargeObjectOperations {
	/**
	 * Adds nothing over the base layout.
	 */
	public tCRemoteLargeObjectOperationsExtension() {
		super();
	}
}
