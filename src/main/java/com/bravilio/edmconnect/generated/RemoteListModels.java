package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for listing models.
 */
public class RemoteListModels extends Command {

  /**
   * Default constructor
   */
  public RemoteListModels() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteListModelsExtension();
    this.response = new tRRemoteListModelsExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteListModelsExtension getDirectRequest() {
    return (tCRemoteListModelsExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteListModelsExtension getDirectResponse() {
    return (tRRemoteListModelsExtension) this.response;
  }
}
