package com.bravilio.edmconnect.generated;

/**
 * EdmConnect command extension for command tCRemoteListModels.
 */
public class tCRemoteListModelsExtension extends tCRemoteListModels {
	/**
	 * Adds nothing over the base layout.
	 */
	public tCRemoteListModelsExtension() {
		super();
	}
}
