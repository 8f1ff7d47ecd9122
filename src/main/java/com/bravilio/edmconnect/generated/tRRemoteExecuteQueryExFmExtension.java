/*
 * Extends the file-mapping query reply with the same buffer views as the plain extension, and
 * receives files in two stages. After the body is read, it registers the result file and, when
 * out-mapped files exist, a placeholder entry sized to their total. After the strings are read, it
 * removes the placeholder, builds the file-map view from the mapping index and count, and
 * registers one file per output mapping. Callers attach content under the same keys through
 * setResultFile and setOutputMapFile.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import com.bravilio.edmconnect.core.EDMBuffer;
import com.bravilio.edmconnect.core.tArray;
import com.bravilio.edmconnect.core.tColumnTable;
import com.bravilio.edmconnect.core.tFileMapResponse;
import com.bravilio.edmconnect.core.tSelect;

import java.io.IOException;

public class tRRemoteExecuteQueryExFmExtension extends tRRemoteExecuteQueryExFm
{

	public static final String RESULT_FILE = "EDM_RESULT_FILE_KEY";
	public static final String MAP_FILE = "EDM_MAP_FILE_KEY";
	
	/**
	 * Stays null until onAfterInputBufferStrings has run, and getFileMapObj returns it unchanged,
	 * so callers see null before that point.
	 */
	private tFileMapResponse _tFileMapResponse = null;
	
    public tColumnTable getColumnTableObj() 
    {
        if (this.getColumnTable() == 0) 
        {
        	// A zero index skips index2Offset; the view starts at the zero offset with 0 instance
        	// ids.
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
        
    	if (this.getOutMappedFilesSize() != 0)
    	{
    	    // The placeholder is passed -1 as its zip flag, unlike the 0 or 1 used for real files.
    	    prepareFile("DUMMY_MAP_TOTAL_FILE_SIZE", (int)this.getOutMappedFilesSize(), -1);
    	}
    	
    }
    
    @Override
    protected void  onAfterInputBufferStrings( )  throws IOException
    {
        super.onAfterInputBufferStrings();

        // The placeholder is removed here before the per-mapping entries are registered.
        removeFile("DUMMY_MAP_TOTAL_FILE_SIZE");
        
        // The mapping index becomes a buffer offset through index2Offset, the same way a nonzero
        // column-table index does.
        _tFileMapResponse = new tFileMapResponse(buffer, buffer.index2Offset((int)this.getFileMappingIndex()), (int)this.getFileMappings());
        
        for(int i = 0; i < _tFileMapResponse.getCount(); i++) {
            // Only mappings whose input flag is 0 get a file entry; input mappings are skipped.
            if (_tFileMapResponse.getIsInput(i) == 0) 
            {
            
        		String filePathName = _tFileMapResponse.getFilePathName(i);
            
        		// The key is MAP_FILE, an underscore and the path, so the path a.txt gives
        		// EDM_MAP_FILE_KEY_a.txt.
        		prepareFile(MAP_FILE + "_" + filePathName, (int)_tFileMapResponse.getFileSize(i), (_tFileMapResponse.getIsZipped(i) != 0) ? 1 : 0);
            }
        }
        
    }
    
    public void setResultFile(CmdBufferFileBase.FileContentBase fileContentBase)
    {
    	addFileContent(RESULT_FILE, fileContentBase);
    }   
    
    public void setOutputMapFile(String filePathName, CmdBufferFileBase.FileContentBase fileContentBase) 
    {
    	// This builds the same key string as onAfterInputBufferStrings, so the content lands on
    	// the entry that method prepared.
    	addFileContent(MAP_FILE + "_" + filePathName, fileContentBase);
    }
    
	public tFileMapResponse getFileMapObj(){
		return _tFileMapResponse;
	}
	
}
