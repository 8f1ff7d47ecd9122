package com.bravilio.edmconnect.generated;

/**
 * EdmConnect command extension for command tCRemoteOpenRepository.
 */
public class tCRemoteOpenRepositoryExtension extends tCRemoteOpenRepository {
	/**
	 * Adds nothing over the base layout.
	 */
	public tCRemoteOpenRepositoryExtension() {
		super();
	}
}
