/*
 * Registers the XML file that comes with this reply. prepareFile and setXmlFile both use the
 * XML_FILE key.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.IOException;

public class tRRemoteWriteXmlFileExtension extends tRRemoteWriteXmlFile {
  public static final String XML_FILE = "EDM_XML_FILE_KEY";

  @Override
  protected void onAfterInputBufferBody() throws IOException {
    super.onAfterInputBufferBody();
    // A zero size skips registration. For example, size 800 with a zipped slot of 0 calls
    // prepareFile with 800 and flag 0.
    if (getXmlFileSize() != 0) {
      prepareFile(XML_FILE, (int) getXmlFileSize(), getZippedXmlFile() != 0 ? 1 : 0);
    }
  }
  
  public void setXmlFile(CmdBufferFileBase.FileContentBase xmlFile) {
    addFileContent(XML_FILE, xmlFile);
  }

}
