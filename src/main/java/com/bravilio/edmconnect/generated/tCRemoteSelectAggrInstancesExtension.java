package com.bravilio.edmconnect.generated;

/**
 * EdmConnect command extension for command tCRemoteSelectAggrInstances.
 */
public class tCRemoteSelectAggrInstancesExtension extends tCRemoteSelectAggrInstances {
	/**
	 * Adds nothing over the base layout.
	 */
	public tCRemoteSelectAggrInstancesExtension() {
		super();
	}
}
