package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for executing a query on a remote repository.
 */
public class RemoteExecuteQueryEx extends Command {

  /**
   * Default constructor
   */
  public RemoteExecuteQueryEx() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteExecuteQueryExExtension();
    this.response = new tRRemoteExecuteQueryExExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteExecuteQueryExExtension getDirectRequest() {
    return (tCRemoteExecuteQueryExExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteExecuteQueryExExtension getDirectResponse() {
    return (tRRemoteExecuteQueryExExtension) this.response;
  }
}
