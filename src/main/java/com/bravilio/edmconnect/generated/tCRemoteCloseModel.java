/*
 * Fills a fixed-layout request: a command header at 0, a login block from 32 up to 72, then six
 * 8-byte slots for options, names, password, open mode and client id, ending at byte 120, the
 * first superclass argument. The layout is identical to tCRemoteCloseRepository, and only the
 * third constructor argument differs.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

// Command request object structure
public class tCRemoteCloseModel extends CmdRequest
{
  // Command request fields
  protected tCmndHeader  _CmndHeader = null;
  protected tRemoteUser  _RemoteUser = null;
  
  public tCRemoteCloseModel()
  {
    super(120, 0, 687);

    _CmndHeader = new tCmndHeader(buffer, offset + 0);
    // The login block starts right after the 32 header bytes, and the first own field at 72 leaves
    // it 40 bytes.
    _RemoteUser = new tRemoteUser(buffer, offset + 32);
  }

  public tCmndHeader getCmndHeader() { return(_CmndHeader); }
  public tRemoteUser getRemoteUser() { return(_RemoteUser); }

  // need 'CmndHeader' for processing framework
  protected CmdRequestHeader getCmdRequestHeader() { return(getCmndHeader()); }
  protected CmdRequestLogin getCmdRequestLogin() { return(getRemoteUser()); }

  public void setOptions(long value)
  {
    buffer.writeLong(offset + 72, value);
  }

  public void setRep(String value)
  {
    buffer.writeString(offset + 80, value);
  }

  public void setModel(String value)
  {
    buffer.writeString(offset + 88, value);
  }
  
  public void setPassword(byte[] value)
  {
    // written like a normal string field
    buffer.writeString(offset + 96, value); 
  }

  public void setOpenMode(long value)
  {
    buffer.writeLong(offset + 104, value);
  }

  public void setClientId(long value)
  {
    buffer.writeLong(offset + 112, value);
  }
}
