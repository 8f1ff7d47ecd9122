package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for handling web services.
 */
public class RemoteWebServices extends Command {

  /**
   * Default constructor
   */
  public RemoteWebServices() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteWebServicesExtension();
    this.response = new tRRemoteWebServicesExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteWebServicesExtension getDirectRequest() {
    return (tCRemoteWebServicesExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteWebServicesExtension getDirectResponse() {
    return (tRRemoteWebServicesExtension) this.response;
  }
}
