package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for listing repositories.
 */
public class RemoteListRepositories extends Command {

  /**
   * Default constructor
   */
  public RemoteListRepositories() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteListRepositoriesExtension();
    this.response = new tRRemoteListRepositoriesExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteListRepositoriesExtension getDirectRequest() {
    return (tCRemoteListRepositoriesExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteListRepositoriesExtension getDirectResponse() {
    return (tRRemoteListRepositoriesExtension) this.response;
  }
}
