package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for opening a remote repository.
 */
public class RemoteOpenRepository extends Command {

  /**
   * Default constructor
   */
  public RemoteOpenRepository() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteOpenRepositoryExtension();
    this.response = new tRRemoteOpenRepositoryExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteOpenRepositoryExtension getDirectRequest() {
    return (tCRemoteOpenRepositoryExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteOpenRepositoryExtension getDirectResponse() {
    return (tRRemoteOpenRepositoryExtension) this.response;
  }
}
