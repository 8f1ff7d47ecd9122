package com.bravilio.edmconnect.generated;

// Extended class to alow the use of specific features of the protocol
public class tCRemoteCloseModelExtension extends tCRemoteCloseModel
{
  // default 'CmdRequest' constructor ok. No specific constructor needed.
}
