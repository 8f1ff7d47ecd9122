package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for obtaining the error text of the last error.
 */
public class GetErrorText extends Command {

  /**
   * Default constructor
   */
  public GetErrorText() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCGetErrorTextExtension();
    this.response = new tRGetErrorTextExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCGetErrorTextExtension getDirectRequest() {
    return (tCGetErrorTextExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRGetErrorTextExtension getDirectResponse() {
    return (tRGetErrorTextExtension) this.response;
  }
}
