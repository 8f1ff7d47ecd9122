package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Return connection data
 */
public class GetConnectionData2Ex extends Command {

  /**
   * Default constructor
   */
  public GetConnectionData2Ex() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCGetConnectionData2ExExtension();
    this.response = new tRGetConnectionData2ExExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCGetConnectionData2ExExtension getDirectRequest() {
    return (tCGetConnectionData2ExExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRGetConnectionData2ExExtension getDirectResponse() {
    return (tRGetConnectionData2ExExtension) this.response;
  }
}
