package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.EDMBuffer;

/**
 * Reads the error text that follows the reply.
 */
public class tRGetErrorTextExtension extends tRGetErrorText {

  public String getErrorText() {
    // The text starts the strings block, as wsGetWSDL's result in tRRemoteWebServicesExtension.
    return buffer.readString(EDMBuffer.STRINGS_POS_ZERO);
  }
}
