/*
 * Fills a request table in an EDMBuffer with one 64-byte entry per file number, holding label,
 * path name, input flag, zipped flag and size at fixed slots. setInputMapFile and setOutputMapFile
 * both write path and label. Only the input variant also sets the input flag and records the path
 * in labels for getInputLabel.
 */
package com.bravilio.edmconnect.core;

/**
 * @hidden
 */
public class tFileMapRequest extends CmdBufferBase {
  protected int count = 0;
  protected String[] labels = null;

  public tFileMapRequest(com.bravilio.edmconnect.core.EDMBuffer buffer, int offset, int count){
    super(buffer, 8*8*count, offset);
    this.count=count;
    this.labels=new String[count];
  }

  public void setFileLable(int fileno, String ret){
    // Entry fileno starts at offset+64*fileno, so the label of file 2 is written at offset+128.
    buffer.writeString(offset+fileno*8*8+0, ret);
  }

  public void setFilePathName(int fileno, String ret){
    buffer.writeString(offset+fileno*8*8+2*8, ret);
  }

  public void setIsInput(int fileno, long ret){
    buffer.writeLong(offset+fileno*8*8+4*8, ret);
  }

  public void setIsZipped(int fileno, long ret){
    buffer.writeLong(offset+fileno*8*8+5*8, ret);
  }

  public void setFileSize(int fileno, long ret){
    buffer.writeLong(offset+fileno*8*8+6*8, ret);
  }

  public int getCount(){
    return this.count;
  }

  public void setInputMapFile(final int fileno, final String fileref, final String filePathName)
  {
    setIsInput(fileno, 1);
    setFilePathName(fileno, filePathName);
    setFileLable(fileno, fileref);
    this.labels[fileno]=filePathName;
  }

  public void setOutputMapFile(final int fileno, final String fileref, final String filePathName){
    setFilePathName(fileno, filePathName);
    setFileLable(fileno, fileref);
  }

  public String getInputLabel(final int index) {
    return this.labels[index];
  }
}
