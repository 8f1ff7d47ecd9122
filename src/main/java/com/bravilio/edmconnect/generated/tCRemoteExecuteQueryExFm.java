/*
 * Encodes a request with the same header, login block and slots from 72 to 256 as
 * tCRemoteExecuteQueryEx, plus two mapping slots at 264 and 272, so the block ends at 280, the
 * first superclass argument. Setters write independent fixed slots in any order. The extension
 * class fills count and index slots in pairs. getArgumentsObj fills the argument pair and
 * getFileMapObj fills the mapping pair, and each writes zero as the index when the count is zero.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteExecuteQueryExFm extends CmdRequest
{
    // Command request fields

  protected tCmndHeader _CmndHeader = null;
  protected tRemoteUser _RemoteUser = null;

  // Constructor
  public tCRemoteExecuteQueryExFm()
  {
    super(280, 0, 704);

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
   * Index of the argument handles, kept in step with the count at 208, as getArgumentsObj does.
   */
  public void setArgsIndex(long value)
  {
    buffer.writeLong(offset + 192, value);
  }

  public void setNoWait(long value)
  {
    buffer.writeLong(offset + 200, value);
  }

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

  /**
   * Mapping count; getFileMapObj writes it before allocating count * 8 * 8 bytes, so 2 mappings
   * take 128 bytes of buffer.
   */
  public void setFileMappings(long value)
  {
    buffer.writeLong(offset + 264, value);
  }

  /**
   * Buffer index of the mapping block, converted from the allocated offset by offset2Index, or 0
   * with no mappings; it must match the count at 264.
   */
  public void setFileMappingIndex(long value)
  {
    buffer.writeLong(offset + 272, value);
  }
}
