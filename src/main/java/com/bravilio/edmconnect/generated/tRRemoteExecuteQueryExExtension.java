/*
 * Adds buffer views and result-file handling to the query reply. getColumnTableObj, getArrayObj
 * and getSelectObj wrap the shared buffer using counts read from the body. Once the body has been
 * read, onAfterInputBufferBody registers the result file under RESULT_FILE when its size slot is
 * nonzero. setResultFile attaches content under that same key.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.EDMBuffer;
import com.bravilio.edmconnect.core.tArray;
import com.bravilio.edmconnect.core.tColumnTable;
import com.bravilio.edmconnect.core.tSelect;

import java.io.IOException;

public class tRRemoteExecuteQueryExExtension extends tRRemoteExecuteQueryEx
{

	public static final String RESULT_FILE = "EDM_RESULT_FILE_KEY";
	
    public tColumnTable getColumnTableObj() 
    {
        // A zero index is not passed through index2Offset; instead the view starts at the zero
        // offset, and the instance-id argument is 0.
        if (this.getColumnTable() == 0) 
        {
        	return new tColumnTable(buffer, buffer.getZeroOffset(), (int)this.getColumns(), (int)this.getHits(), 0);
        }
        else
        {
        	return new tColumnTable(buffer, buffer.index2Offset((int)this.getColumnTable()), (int)this.getColumns(), (int)this.getHits(), (int)this.getInstanceIds());
        }
    }

    public tArray getArrayObj() 
    {
        // The type argument is Datatype minus one, so a stored 3 becomes 2.
        return new tArray(buffer, EDMBuffer.STRINGS_POS_ZERO, (int)this.getHits(), (int)(this.getDatatype() - 1));
    }
    
    public tSelect getSelectObj() {
    	return new tSelect(buffer, buffer.getZeroOffset());
    }
    
    @Override
    protected  void onAfterInputBufferBody() throws IOException 
    {
    	super.onAfterInputBufferBody();

    	//RESULT_FILE    	
    	if (this.getResultFileSize() != 0) {
    		// A nonzero zip slot gives flag 1 and zero gives 0; the int cast keeps only the low 32
    		// bits of the size.
    		prepareFile(RESULT_FILE, (int)this.getResultFileSize(), (this.getZippedResultFile() != 0) ? 1 : 0);
    	}
         
    }
    
    public void setResultFile(CmdBufferFileBase.FileContentBase fileContentBase)
    {
    	addFileContent(RESULT_FILE, fileContentBase);
    }    
    
}
