package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for reading a STEP file (.stp) into a remote repository.
 */
public class RemoteReadStepFileEx extends Command {

  /**
   * Default constructor
   */
  public RemoteReadStepFileEx() {
    // The Ex variant uses its own extension types, which are distinct from those of
    // RemoteReadStepFile.
    this.request = new tCRemoteReadStepFileExExtension();
    this.response = new tRRemoteReadStepFileExExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteReadStepFileExExtension getDirectRequest() {
    return (tCRemoteReadStepFileExExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteReadStepFileExExtension getDirectResponse() {
    return (tRRemoteReadStepFileExExtension) this.response;
  }
}
