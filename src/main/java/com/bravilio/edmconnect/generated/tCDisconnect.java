/*
 * Builds a request whose bytes are only a command header at the start of the inherited buffer, so
 * the first superclass argument, 32, covers just that header.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;

public class tCDisconnect extends CmdRequest
{
  // Command request fields
  protected tCmndHeader _CmndHeader = null;

  // Constructor
  public tCDisconnect()
  {
    super(32, 0, 503);

    _CmndHeader = new tCmndHeader(buffer, offset + 0);
  }

  public tCmndHeader getCmndHeader() { return(_CmndHeader); }
  // need 'CmndHeader' for processing framework
  protected CmdRequestHeader getCmdRequestHeader() { return(getCmndHeader()); }
}
