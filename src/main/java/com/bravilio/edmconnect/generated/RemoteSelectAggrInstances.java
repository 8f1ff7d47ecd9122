package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for selecting aggregate instances.
 */
public class RemoteSelectAggrInstances extends Command {

  /**
   * Default constructor
   */
  public RemoteSelectAggrInstances() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteSelectAggrInstancesExtension();
    this.response = new tRRemoteSelectAggrInstancesExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteSelectAggrInstancesExtension getDirectRequest() {
    return (tCRemoteSelectAggrInstancesExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteSelectAggrInstancesExtension getDirectResponse() {
    return (tRRemoteSelectAggrInstancesExtension) this.response;
  }
}
