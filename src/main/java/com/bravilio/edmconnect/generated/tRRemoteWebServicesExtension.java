/*
 * Decodes web service replies from the buffer's strings area rather than from the fixed 32-byte
 * body. It can read a count followed by aligned names, a single string as raw bytes, or a status
 * message followed by a payload.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.EDMBuffer;

public class tRRemoteWebServicesExtension extends tRRemoteWebServices {
  
  public String[] wsListWebServices() throws Exception {
    // The count is read at the strings start, outside the fixed layout.
    long size = buffer.readLong(EDMBuffer.STRINGS_POS_ZERO);
    // The long count is cast to int; a count of 0 gives an empty array and no further reads.
    String result[] = new String[(int) size];
    
    // service names follow the count as aligned strings
    int result_ptr = 8;
    for (int i = 0; i < size; i++) {
      String name = buffer.readStringAbs(result_ptr);
      result[i] = name;

      // The first name is read at 8, just past the 8-byte count; each step then advances by the
      // aligned size of the name just read, so name i starts where name i-1 ended after alignment.
      result_ptr += buffer.sizeAligned(name.length());
    }
    return result;
  }
  
  public byte[] wsGetWSDL() throws Exception {
    // Returns the raw bytes of the string at the start of the strings area, without building a
    // Java String.
    return buffer.readStringAsBytes(EDMBuffer.STRINGS_POS_ZERO);
  }
  
  public void wsExecuteWebService() {
    throw new RuntimeException("Not implemented");
  }
  
  public void drDumpDatabase() {
    throw new RuntimeException("Not implemented");
  }
  
  public void drDumpModel() {
    throw new RuntimeException("Not implemented");
  }
  
  public void drRestoreDatabase() {
    throw new RuntimeException("Not implemented");
  }
  
  public void drRestoreModel() {
    throw new RuntimeException("Not implemented");
  }
  
  public void drDeleteDumpedDatabase() {
    throw new RuntimeException("Not implemented");
  }
  
  public void drGetDumpedDatabaseVersion() {
    throw new RuntimeException("Not implemented");
  }

  public byte[] wsExecuteWebServiceEx() throws Exception {
    String message = buffer.readString(EDMBuffer.STRINGS_POS_ZERO);
    // A null or empty message at the strings start means success, and the payload bytes are read
    // from absolute position 8; any other text becomes the exception message.
    if(message == null || "".equals(message))
    {
      return buffer.readStringAbsAsBytes(8);
    }
    throw new Exception("wsExecuteWebServiceEx returned " + message);
  }
}
