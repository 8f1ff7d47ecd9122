package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.Command;

/**
 * Command for the version call; the getters rely on the request and response types chosen in the
 * constructor.
 */
public class Version extends Command
{
  public Version()
  {
    request = new tCVersionExtension();
    response = new tRVersionExtension();
  }

  // cast to 'request' of sub class
  public tCVersionExtension getDirectRequest()
  {
    // Holds only while 'request' is still the object set in the constructor.
    return ((tCVersionExtension) request);
  }

  // cast to 'response' of sub class
  public tRVersionExtension getDirectResponse()
  {
    return ((tRVersionExtension) response);
  }
}
