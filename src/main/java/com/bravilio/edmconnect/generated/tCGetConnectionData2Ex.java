/*
 * Lays out a fixed request in the inherited buffer: a command header in bytes 0 to 31, then six
 * 8-byte long slots at offsets 32 through 72, ending at byte 80, the first value passed to the
 * superclass. Each setter writes only its own slot, so they can be called in any order and a
 * repeat call overwrites.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;

  public class tCGetConnectionData2Ex extends CmdRequest
  {
    // Command request fields

    protected tCmndHeader _CmndHeader = null;

    // Constructor
    public tCGetConnectionData2Ex()
    {
      super(80, 0, 762);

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
