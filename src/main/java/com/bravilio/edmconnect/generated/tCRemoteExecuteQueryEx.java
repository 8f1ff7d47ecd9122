/*
 * Encodes a request as a fixed block in the inherited buffer: a 32-byte command header, a 40-byte
 * login block at 32, then 24 eight-byte slots from 72 to 256, so the block ends at 264, the first
 * superclass argument. Every setter writes straight to its own slot with no checks, so order does
 * not matter and a later call overwrites. The argument count and argument index slots are filled
 * together by getArgumentsObj in the extension class. It writes the count and either zero or the
 * index of newly allocated handles.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteExecuteQueryEx extends CmdRequest
{
    // Command request fields

  protected tCmndHeader _CmndHeader = null;  
  protected tRemoteUser _RemoteUser = null;

  // Constructor
  public tCRemoteExecuteQueryEx()
  {
    super(264, 0, 695);

    _CmndHeader = new tCmndHeader(buffer, offset + 0);
    _RemoteUser = new tRemoteUser(buffer, offset + 32);
  }

  public tCmndHeader getCmndHeader() { return(_CmndHeader); }

  public tRemoteUser getRemoteUser() { return(_RemoteUser); }

  // need 'CmndHeader' for processing framework
  protected CmdRequestHeader getCmdRequestHeader() { return(getCmndHeader()); }
  
  protected CmdRequestLogin getCmdRequestLogin() { return(getRemoteUser()); }
  
  public void setExtendedCall(long value)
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
  
  public void setQuerySchema(String value)
  {
    buffer.writeString(offset + 96, value);
  }

  public void setQueryFunc(String value)
  {
    buffer.writeString(offset + 104, value);
  }

  public void setDeclsToLog(String value)
  {
    buffer.writeString(offset + 112, value);
  }

  public void setLinesToLog(String value)
  {
    buffer.writeString(offset + 120, value);
  }
  
  public void setLogFile(long value)
  {
    buffer.writeLong(offset + 128, value);
  }

  public void setLoggingOptions(long value)
  {
    buffer.writeLong(offset + 136, value);
  }

  public void setMaxLogFileSize(long value)
  {
    buffer.writeLong(offset + 144, value);
  }

  public void setOptions(long value)
  {
    buffer.writeLong(offset + 152, value);
  }

  public void setXmlConfig(String value)
  {
    buffer.writeString(offset + 160, value);
  }

  public void setResultString(long value)
  {
    buffer.writeLong(offset + 168, value);
  }

  public void setResultFile(long value)
  {
    buffer.writeLong(offset + 176, value);
  }
  
  public void setUserOutFile(long value)
  {
    buffer.writeLong(offset + 184, value);
  }

  /**
   * Holds the buffer index of the argument handles, or 0 when there are none, and must stay
   * consistent with the count written by setArguments.
   */
  public void setArgsIndex(long value)
  {
    buffer.writeLong(offset + 192, value);
  }

  public void setNoWait(long value)
  {
    buffer.writeLong(offset + 200, value);
  }

  /**
   * Stores the argument count; for 3 arguments getArgumentsObj writes 3 here and allocates 3 * 8 *
   * 2 = 48 bytes of handles.
   */
  public void setArguments(long value)
  {
    buffer.writeLong(offset + 208, value);
  }

  public void setZippedFile(long value)
  {
    buffer.writeLong(offset + 216, value);
  }
 
  public void setColumns(String value)
  {
    buffer.writeString(offset + 224, value);
  }
  
  public void setOrderBy(String value)
  {
    buffer.writeString(offset + 232, value);
  }
  
  public void setAscending(long value)
  {
    buffer.writeLong(offset + 240, value);
  }
  
  public void setXmlEncoding(String value)
  {
    buffer.writeString(offset + 248, value);
  }
  
  public void setEdmEncoding(String value)
  {
    buffer.writeString(offset + 256, value);
  }
}
