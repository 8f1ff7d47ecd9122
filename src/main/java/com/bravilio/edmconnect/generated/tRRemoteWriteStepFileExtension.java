/*
 * Registers the step file that comes with this reply. prepareFile and setStepFile both use the
 * STEP_FILE key.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.IOException;

public class tRRemoteWriteStepFileExtension extends tRRemoteWriteStepFile {
  public static final String STEP_FILE = "EDM_STEP_FILE_KEY";

  @Override
  protected void onAfterInputBufferBody() throws IOException {
    super.onAfterInputBufferBody();
    // A zero size registers nothing. For example, size 1200 with a zipped slot of 5 calls
    // prepareFile with 1200 and flag 1.
    if (getStepFileSize() != 0) {
      prepareFile(STEP_FILE, (int) getStepFileSize(), getZippedStepFile() != 0 ? 1 : 0);
    }
  }
  
  public void setStepFile(CmdBufferFileBase.FileContentBase stepFile) {
    addFileContent(STEP_FILE, stepFile);
  }
  
}
