/*
 * Writes a fixed request into the inherited buffer: a 32-byte command header, then six long slots
 * at offsets 32 to 72, ending at byte 80, the first superclass argument. The layout matches
 * tCGetConnectionData2Ex field for field, and only the third constructor argument differs. Setters
 * write independent slots in any order.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;

public class tCGetConnectionDataEx extends CmdRequest
{
  // Command request fields

  protected tCmndHeader _CmndHeader = null;

  // Constructor
  public tCGetConnectionDataEx()
  {
    super(80, 0, 701);

    _CmndHeader = new tCmndHeader(buffer, offset + 0);
  }

  public tCmndHeader getCmndHeader() { return(_CmndHeader); }

  // need 'CmndHeader' for processing framework
  protected CmdRequestHeader getCmdRequestHeader() { return(getCmndHeader()); }

  public void setProcNumber(long value)
  {
    buffer.writeLong(offset + 32, value);
  }

  public void setClientVersion(long value)
  {
    buffer.writeLong(offset + 40, value);
  }

  public void setClientIpAddr(long value)
  {
    buffer.writeLong(offset + 48, value);
  }

  public void setClientProcAddr(long value)
  {
    buffer.writeLong(offset + 56, value);
  }

  public void setClientThread(long value)
  {
    buffer.writeLong(offset + 64, value);
  }
  public void setSrvContextAddr(long value)
  {
    buffer.writeLong(offset + 72, value);
  }
}
