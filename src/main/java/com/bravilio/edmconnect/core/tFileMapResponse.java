/*
 * Reads back 64-byte file entries laid out in the same slots as tFileMapRequest, with fileno
 * selecting the entry at offset+64*fileno. getCount returns the entry count given to the
 * constructor.
 */
package com.bravilio.edmconnect.core;

/**
 * @hidden
 */
public class tFileMapResponse extends CmdBufferBase {
  protected int count = 0;

  public tFileMapResponse(EDMBuffer buffer, int offset, int count){
    super(buffer, 8*8*count, offset);
    this.count = count;
  }

  public String getFileLable(int fileno)
  {
    return buffer.readString(offset+fileno*8*8+0);
  }

  public String getFilePathName(int fileno){
    return buffer.readString(offset+fileno*8*8+2*8);
  }

  public long getIsInput(int fileno){
    return buffer.readLong(offset+fileno*8*8+4*8);
  }

  public long getIsZipped(int fileno){
    return buffer.readLong(offset+fileno*8*8+5*8);
  }

  public long getFileSize(int fileno){
    return buffer.readLong(offset+fileno*8*8+6*8);
  }

  public int getCount(){
    return this.count;
  }

}
