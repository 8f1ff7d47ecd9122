package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for closing a remote repository.
 */
public class RemoteCloseRepository extends Command {

  /**
   * Default constructor
   */
  public RemoteCloseRepository() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteCloseRepositoryExtension();
    this.response = new tRRemoteCloseRepositoryExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteCloseRepositoryExtension getDirectRequest() {
    return (tCRemoteCloseRepositoryExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteCloseRepositoryExtension getDirectResponse() {
    return (tRRemoteCloseRepositoryExtension) this.response;
  }
}
