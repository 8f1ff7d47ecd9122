package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Get columns of one instance
 */
public class RemoteGetInstance extends Command {

  /**
   * Default constructor
   */
  public RemoteGetInstance() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteGetInstanceExtension();
    this.response = new tRRemoteGetInstanceExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteGetInstanceExtension getDirectRequest() {
    return (tCRemoteGetInstanceExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteGetInstanceExtension getDirectResponse() {
    return (tRRemoteGetInstanceExtension) this.response;
  }
}
