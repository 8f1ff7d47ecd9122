package com.bravilio.edmconnect.generated;

/**
 * Adds nothing; kept as the type that callers instantiate.
 */
public class tCGetErrorTextExtension extends tCGetErrorText
{
  // default 'CmdRequest' constructor ok. No specific constructor needed.
}
