package com.bravilio.edmconnect.generated;

// Extended class to alow the use of specific features of the protocol
public class tCRemoteGetInstanceExtension extends tCRemoteGetInstance
{
  // default 'CmdRequest' constructor ok. No specific constructor needed.
}
