package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.tArguments;

import java.io.IOException;

/**
 * Adds the argument handle area and the parameter file content to the query request.
 */
public class tCRemoteExecuteQueryExExtension extends tCRemoteExecuteQueryEx
{
  /////////////////////////////////////////////////////////////////////////////
  //
  // public key definitions
  //
  /////////////////////////////////////////////////////////////////////////////

  // key strings for parameter files, mapping files
  public static final String PARAMS_FILE = "EDM_PARAMS_FILE_KEY";

  // set external memory segment for EDM 'IN' arguments
  public tArguments getArgumentsObj(int count)
  {
    // Count is stored even when it is 0, so the peer always sees the real number.
    setArguments(count);

    // With no arguments, no space is allocated and the index is cleared to 0.
    if (count == 0)
    {
      // no Arguments specified
      setArgsIndex(0L);
      return null;
    } else
    {
      // allocate string handles: limit + offset for every argument
      int strHandles = buffer.allocate(count * 8 * 2, false);
      // The block holds an index to the area, not a raw buffer offset.
      setArgsIndex(buffer.offset2Index(strHandles));

      // allocate argument buffer
      tArguments argsObj = new tArguments(buffer, strHandles, count);
      return(argsObj);
    }
  }

  // overridden from 'CmdRequest'
  protected void onBeforeOutputSizeCalc() throws IOException
  {
    // Base preparation runs first; the parameter file is prepared after it.
    super.onBeforeOutputSizeCalc();

    CmdBufferFileBase.FileContentBase fObj = null;

    // Only a file registered through setParamsFile is prepared; otherwise nothing is added.
    if ((fObj = getFileContent(PARAMS_FILE)) != null)
    {
      // prepare mapped parameter file (associated with 'PARAMS_FILE' key
      prepareFile(PARAMS_FILE, fObj.getSize(), -1);
    }
  }

  //
  // prepare a parameter file
  //
  public void setParamsFile(CmdBufferFileBase.FileContentBase fObj)
  {
    // Stored under PARAMS_FILE; registering again replaces nothing here and goes through
    // addFileContent.
    addFileContent(PARAMS_FILE, fObj);
  }
}
