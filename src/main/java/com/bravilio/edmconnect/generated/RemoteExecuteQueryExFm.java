package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for executing a query on a remote repository with file mapping.
 */
public class RemoteExecuteQueryExFm extends Command {

  /**
   * Default constructor
   */
  public RemoteExecuteQueryExFm() {
    // The file-mapping variant uses its own request and response extension types, which the
    // accessors cast to.
    this.request = new tCRemoteExecuteQueryExFmExtension();
    this.response = new tRRemoteExecuteQueryExFmExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteExecuteQueryExFmExtension getDirectRequest() {
    return (tCRemoteExecuteQueryExFmExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteExecuteQueryExFmExtension getDirectResponse() {
    return (tRRemoteExecuteQueryExFmExtension) this.response;
  }
}
