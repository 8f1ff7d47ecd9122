package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for selecting instances.
 */
public class RemoteSelectInstances extends Command {

  /**
   * Default constructor
   */
  public RemoteSelectInstances() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteSelectInstancesExtension();
    this.response = new tRRemoteSelectInstancesExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteSelectInstancesExtension getDirectRequest() {
    return (tCRemoteSelectInstancesExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteSelectInstancesExtension getDirectResponse() {
    return (tRRemoteSelectInstancesExtension) this.response;
  }
}
