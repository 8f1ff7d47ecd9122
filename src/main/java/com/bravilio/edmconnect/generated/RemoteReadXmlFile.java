package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for reading an XML file into a remote repository.
 */
public class RemoteReadXmlFile extends Command {

  /**
   * Default constructor
   */
  public RemoteReadXmlFile() {
    // Pairs the extension types so the casts in the typed accessors below always succeed.
    this.request = new tCRemoteReadXmlFileExtension();
    this.response = new tRRemoteReadXmlFileExtension();
  }

  /**
   * Returns the request cast to its specific type.
   */
  public tCRemoteReadXmlFileExtension getDirectRequest() {
    return (tCRemoteReadXmlFileExtension) this.request;
  }

  /**
   * Returns the response cast to its specific type.
   */
  public tRRemoteReadXmlFileExtension getDirectResponse() {
    return (tRRemoteReadXmlFileExtension) this.response;
  }
}
