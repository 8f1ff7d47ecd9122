package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for large object operations.
 */
public class RemoteLargeObjectOperations extends Command {

  /**
   * Default constructor
   */
  public RemoteLargeObjectOperations() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteLargeObjectOperationsExtension();
    this.response = new tRRemoteLargeObjectOperationsExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteLargeObjectOperationsExtension getDirectRequest() {
    return (tCRemoteLargeObjectOperationsExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteLargeObjectOperationsExtension getDirectResponse() {
    return (tRRemoteLargeObjectOperationsExtension) this.response;
  }
}
