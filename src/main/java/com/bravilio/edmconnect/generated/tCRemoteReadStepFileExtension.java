/*
 * Lets a caller attach a STEP file to the plain read request. When the hook runs before the output
 * size is computed, the file's size, and for extended contents its zipped state, are copied into
 * the request slots, and the file is prepared with that size.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.IOException;

/**
 * EdmConnect command extension for command tCRemoteReadStepFile.
 */
public class tCRemoteReadStepFileExtension extends tCRemoteReadStepFile {
	/**
	 * Looked up by the hook and stored by setStepFile under this same key.
	 */
	public static final String STEP_FILE = "EDM_STEP_FILE_KEY";
	public tCRemoteReadStepFileExtension() {
		super();
	}
	
	@Override
	protected void onBeforeOutputSizeCalc() throws IOException {
		super.onBeforeOutputSizeCalc();
		
		CmdBufferFileBase.FileContentBase contentFile = getFileContent(STEP_FILE);
		// A null result means no file was attached, so no slot is touched and prepareFile is not
		// called.
		if(contentFile != null) {
			// For contents that are not FileContentBaseExt, the zipped slot keeps its earlier
			// value. For extended contents, attributes with the zipped bit set write 1 and
			// otherwise 0, never the raw attributes.
			if(contentFile instanceof CmdBufferFileBase.FileContentBaseExt) {
				// bit 0 of the attributes marks a zipped file
				setZippedStepFile((((CmdBufferFileBase.FileContentBaseExt) contentFile).getAttributes() & CmdBufferFileBase.ATTR_ZIPPED_FOR_TRANSFER) != 0 ? 1 : 0);
			}
			setStepFileSize(contentFile.getSize());
			prepareFile(STEP_FILE, contentFile.getSize(), -1);
		}
	}
	
	/**
	 * The file must be attached before the hook runs for its size to reach the request.
	 */
	public void setStepFile(CmdBufferFileBase.FileContentBase contentFile) {
		addFileContent(STEP_FILE, contentFile);
	}
}
