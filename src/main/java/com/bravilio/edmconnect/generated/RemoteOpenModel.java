package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for opening a remote model.
 */
public class RemoteOpenModel extends Command {

  /**
   * Default constructor
   */
  public RemoteOpenModel() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteOpenModelExtension();
    this.response = new tRRemoteOpenModelExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteOpenModelExtension getDirectRequest() {
    return (tCRemoteOpenModelExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteOpenModelExtension getDirectResponse() {
    return (tRRemoteOpenModelExtension) this.response;
  }
}
