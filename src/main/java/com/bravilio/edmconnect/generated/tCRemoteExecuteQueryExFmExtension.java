package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.tArguments;
import com.bravilio.edmconnect.core.tFileMapRequest;

import java.io.IOException;

/**
 * Adds arguments, a parameter file and labelled input mapping files to the query request.
 */
public class tCRemoteExecuteQueryExFmExtension extends tCRemoteExecuteQueryExFm
{
  /////////////////////////////////////////////////////////////////////////////
  //
  // public key definitions
  //
  /////////////////////////////////////////////////////////////////////////////

  // key strings for parameter files, mapping files
  public static final String PARAMS_FILE = "EDM_PARAMS_FILE_KEY";
  /**
   * Input map files are keyed as MAP_FILE + "_" + label, so the same label must be used when
   * registering and when preparing.
   */
  public static final String MAP_FILE    = "EDM_MAP_FILE_KEY";
  
  /////////////////////////////////////////////////////////////////////////////
  //
  // members
  //
  /////////////////////////////////////////////////////////////////////////////

  // reference to file mapping request object 
  protected tFileMapRequest _fileMapObj = null;

  /////////////////////////////////////////////////////////////////////////////
  //
  // public methods
  //
  /////////////////////////////////////////////////////////////////////////////

  // set external memory segment for EDM 'IN' arguments
  public tArguments getArgumentsObj(int count)
  {
    // Count is stored even when it is 0.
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
    // Base preparation and the parameter file come before the mapped input files.
    super.onBeforeOutputSizeCalc();

    CmdBufferFileBase.FileContentBase fObj = null;

    if ((fObj = getFileContent(PARAMS_FILE)) != null)
    {
      // prepare mapped parameter file (associated with 'PARAMS_FILE' key
      prepareFile(PARAMS_FILE, fObj.getSize(), -1);
    }

    int ix;
    String fKey;
    
    // Only set after getFileMapObj with a count above 0.
    if (_fileMapObj != null)
    {
      // mapping files for 'IN' direction
      for(ix = 0; ix < _fileMapObj.getCount(); ix++)
      {
        // Entries without an input label are skipped and get no size or zip flag here.
        if (_fileMapObj.getInputLabel(ix) != null)
        {
          fKey = MAP_FILE + "_" + _fileMapObj.getInputLabel(ix);
          
          // A labelled entry needs content registered under the same label; otherwise fObj is null
          // and getSize throws.
          fObj = getFileContent(fKey);
          // Plain content leaves the zip flag unchanged; only extended content carries attributes.
          if (fObj instanceof CmdBufferFileBase.FileContentBaseExt)
          {
            CmdBufferFileBase.FileContentBaseExt fObjExt =
              (CmdBufferFileBase.FileContentBaseExt)fObj;
            
            // set compression flag from bit 0 of the file attributes
            _fileMapObj.setIsZipped(ix, (fObjExt.getAttributes() & CmdBufferFileBase.ATTR_ZIPPED_FOR_TRANSFER) != 0 ? 1L : 0L);
          }
          
          // store file size at 'FileSize' for EDM
          _fileMapObj.setFileSize(ix, fObj.getSize());

          // prepare mapped input file
          prepareFile(fKey, fObj.getSize(), -1);
        }
      }
    } 
  }

  // prepare a parameter file
  public void setParamsFile(CmdBufferFileBase.FileContentBase fObj)
  {
    // Stored under PARAMS_FILE.
    addFileContent(PARAMS_FILE, fObj);
  }

  // prepare an input map file
  public void setInputMapFile(String label, CmdBufferFileBase.FileContentBase fObj)
  {
    // The label must match the input label of the mapping entry for the file to be prepared.
    addFileContent(MAP_FILE + "_" + label, fObj);
  }

  // set external memory segment for EDM file mappings request structure
  public tFileMapRequest getFileMapObj(int count)
  {
    // Count is stored even when it is 0.
    setFileMappings(count);

    // A count of 0 also drops any earlier mapping object, so no input files are prepared.
    if (count == 0)
    {
      // no 'FileMapping' objects specified for the request
      setFileMappingIndex(0L);
      _fileMapObj = null;

      return null;
    } else
    {
      // allocate segments: 8 long fields for every file mapping
      int fmrHandles = buffer.allocate(count * 8 * 8, false);
      // The block holds an index to the mapping area.
      setFileMappingIndex(buffer.offset2Index(fmrHandles));

      // allocate instance
      _fileMapObj = new tFileMapRequest(buffer, fmrHandles, count);
      
      // Kept in _fileMapObj so onBeforeOutputSizeCalc can fill in sizes and flags.
      return(_fileMapObj);  
    }
  }
}
