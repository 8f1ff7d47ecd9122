/*
 * Builds a request from a 32-byte command header, a login block at 32, and eight 8-byte slots from
 * 72 to 128, ending at 136, the first superclass argument. Apart from the configuration name, each
 * setter writes a long into its own slot, so calls can come in any order and a repeat overwrites.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

// Command request object structure
public class tCRemoteGetInstance extends CmdRequest
{
  // Command request fields
  protected tCmndHeader  _CmndHeader = null;
  protected tRemoteUser  _RemoteUser = null;
  
  public tCRemoteGetInstance()
  {
    super(136, 0, 594);

    _CmndHeader = new tCmndHeader(buffer, offset + 0);
    _RemoteUser = new tRemoteUser(buffer, offset + 32);
  }

  public tCmndHeader getCmndHeader() { return(_CmndHeader); }
  public tRemoteUser getRemoteUser() { return(_RemoteUser); }

  // need 'CmndHeader' for processing framework
  protected CmdRequestHeader getCmdRequestHeader() { return(getCmndHeader()); }
  
  protected CmdRequestLogin getCmdRequestLogin() { return(getRemoteUser()); }
  
  public void setIndex(long value)
  {
    buffer.writeLong(offset + 72, value);
  }

  public void setInstanceId(long value)
  {
    buffer.writeLong(offset + 80, value);
  }

  public void setVersion(long value)
  {
    buffer.writeLong(offset + 88, value);
  }

  /**
   * The only string field here, it still occupies a single 8-byte slot between the long fields at
   * 88 and 104.
   */
  public void setXmlConfigName(String value)
  {
    buffer.writeString(offset + 96, value);
  }

  public void setResultFile(long value)
  {
    buffer.writeLong(offset + 104, value);
  }

  public void setResultString(long value)
  {
    buffer.writeLong(offset + 112, value);
  }

  public void setOptions(long value)
  {
    buffer.writeLong(offset + 120, value);
  }
  
  public void setEdmiInvocationId(long value)
  {
    buffer.writeLong(offset + 128, value);
  }
}
