package com.bravilio.edmconnect.generated;

/**
 * EdmConnect command extension for command tCRemoteOpenModel.
 */
public class tCRemoteOpenModelExtension extends tCRemoteOpenModel {
	/**
	 * Adds nothing over the base layout.
	 */
	public tCRemoteOpenModelExtension() {
		super();
	}
}
