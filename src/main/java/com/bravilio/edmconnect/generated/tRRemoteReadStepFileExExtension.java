/*
 * Registers the log file for the extended read-step-file reply once the body has been read, but
 * only when the size slot is nonzero. setLogFile attaches content under the same LOG_FILE key.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.IOException;

public class tRRemoteReadStepFileExExtension extends tRRemoteReadStepFileEx
{
	public static final String LOG_FILE = "EDM_LOG_FILE_KEY";
	
    @Override
    protected void onAfterInputBufferBody() throws IOException
    {
        super.onAfterInputBufferBody();        
        
    	//LOG_FILE    	
    	if (this.getLogFileSize() != 0) {        	
    		// A nonzero zip slot gives flag 1 and zero gives 0; the int cast keeps the low 32 bits
    		// of the size.
    		prepareFile(LOG_FILE, (int)this.getLogFileSize(), (this.getZippedLogFile() != 0) ? 1 : 0);
    	}
    }    
    
    public void setLogFile(CmdBufferFileBase.FileContentBase fileContentBase)
    {
    	addFileContent(LOG_FILE, fileContentBase);
    }
}
