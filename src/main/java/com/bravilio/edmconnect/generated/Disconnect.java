package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Disconnect command
 */
public class Disconnect extends Command {

  /**
   * Default constructor
   */
  public Disconnect() {
    // The request and response are paired at construction; getDirectRequest and getDirectResponse
    // rely on these exact types.
    this.request = new tCDisconnectExtension();
    this.response = new tRDisconnectExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCDisconnectExtension getDirectRequest() {
    return (tCDisconnectExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRDisconnectExtension getDirectResponse() {
    return (tRDisconnectExtension) this.response;
  }
}
