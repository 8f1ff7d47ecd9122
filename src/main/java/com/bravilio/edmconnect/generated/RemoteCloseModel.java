package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for closing a remote model.
 */
public class RemoteCloseModel extends Command {

  /**
   * Default constructor
   */
  public RemoteCloseModel() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteCloseModelExtension();
    this.response = new tRRemoteCloseModelExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteCloseModelExtension getDirectRequest() {
    return (tCRemoteCloseModelExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteCloseModelExtension getDirectResponse() {
    return (tRRemoteCloseModelExtension) this.response;
  }
}
