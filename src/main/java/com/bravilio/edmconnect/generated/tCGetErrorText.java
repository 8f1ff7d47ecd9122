/*
 * Builds a request from a 32-byte command header, a login block at offset 32 and two long slots at
 * 72 and 80, ending at byte 88, the first superclass argument.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCGetErrorText extends CmdRequest
{
  // Command request fields
  protected tCmndHeader  _CmndHeader = null;
  protected tRemoteUser  _RemoteUser = null;

  // Constructor
  public tCGetErrorText()
  {
    super(88, 0, 581);

    _CmndHeader = new tCmndHeader(buffer, offset + 0);
    _RemoteUser = new tRemoteUser(buffer, offset + 32);
  }

  public tCmndHeader getCmndHeader()  { return(_CmndHeader); }
  public tRemoteUser getRemoteUser()  { return(_RemoteUser); }

  // need 'CmndHeader' for processing framework
  protected CmdRequestHeader getCmdRequestHeader() { return(getCmndHeader()); }
  /**
   * Hands the framework the login block, which works because tRemoteUser is a CmdRequestLogin.
   */
  protected CmdRequestLogin  getCmdRequestLogin() { return(getRemoteUser()); }

  public void setRemoteCall(long value)
  {
    buffer.writeLong(offset + 72, value);
  }
  
  public void setErrorCode(long value)
  {
    buffer.writeLong(offset + 80, value);
  }
}
