package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Return connection data
 */
public class GetConnectionDataEx extends Command {

  /**
   * Default constructor
   */
  public GetConnectionDataEx() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCGetConnectionDataExExtension();
    this.response = new tRGetConnectionDataExExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCGetConnectionDataExExtension getDirectRequest() {
    return (tCGetConnectionDataExExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRGetConnectionDataExExtension getDirectResponse() {
    return (tRGetConnectionDataExExtension) this.response;
  }
}
