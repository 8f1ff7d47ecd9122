package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for reading a STEP file (.stp) into a remote repository.
 */
public class RemoteReadStepFile extends Command {

  /**
   * Default constructor
   */
  public RemoteReadStepFile() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteReadStepFileExtension();
    this.response = new tRRemoteReadStepFileExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteReadStepFileExtension getDirectRequest() {
    return (tCRemoteReadStepFileExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteReadStepFileExtension getDirectResponse() {
    return (tRRemoteReadStepFileExtension) this.response;
  }
}
