package com.bravilio.edmconnect.generated;

/**
 * EdmConnect command extension for command tCRemoteListRepositories.
 */
public class tCRemoteListRepositoriesExtension extends tCRemoteListRepositories {
	/**
	 * Adds nothing over the base layout.
	 */
	public tCRemoteListRepositoriesExtension() {
		super();
	}
}
