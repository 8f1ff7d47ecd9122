package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for remote XML file writing; the constructor pairs the request and response objects that
 * the getters below cast back.
 */
public class RemoteWriteXmlFile extends Command
{
  public RemoteWriteXmlFile()
  {
    request = new tCRemoteWriteXmlFileExtension();
    response = new tRRemoteWriteXmlFileExtension();
  }

  // cast to 'request' of sub class
  public tCRemoteWriteXmlFileExtension getDirectRequest()
  {
    // Holds only while 'request' is still the object set in the constructor.
    return ((tCRemoteWriteXmlFileExtension) request);
  }

  // cast to 'response' of sub class
  public tRRemoteWriteXmlFileExtension getDirectResponse()
  {
    return ((tRRemoteWriteXmlFileExtension) response);
  }
}
