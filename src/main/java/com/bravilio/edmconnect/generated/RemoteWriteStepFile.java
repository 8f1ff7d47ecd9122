package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for writing a STEP file (.stp).
 */
public class RemoteWriteStepFile extends Command {

  /**
   * Default constructor
   */
  public RemoteWriteStepFile() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteWriteStepFileExtension();
    this.response = new tRRemoteWriteStepFileExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteWriteStepFileExtension getDirectRequest() {
    return (tCRemoteWriteStepFileExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteWriteStepFileExtension getDirectResponse() {
    return (tRRemoteWriteStepFileExtension) this.response;
  }
}
