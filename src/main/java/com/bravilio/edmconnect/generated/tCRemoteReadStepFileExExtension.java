/*
 * Attaches a STEP file to the extended read request under a fixed key. Before the output size is
 * computed, it copies that file's size, and for extended contents its zipped state, into the
 * request slots, then prepares the file for sending with the same size.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.IOException;

/**
 * EdmConnect command extension for command tCRemoteReadStepFileEx.
 */
public class tCRemoteReadStepFileExExtension extends tCRemoteReadStepFileEx {
	/**
	 * setStepFile and the hook both use this key, so it must stay the same in both for the
	 * attached file to be found.
	 */
	public static final String STEP_FILE = "EDM_STEP_FILE_KEY";
	public tCRemoteReadStepFileExExtension() {
		super();
	}
	
	@Override
	protected void onBeforeOutputSizeCalc() throws IOException {
		// The inherited work runs first, so the slot values written below replace any that setters
		// stored earlier.
		super.onBeforeOutputSizeCalc();
		
		CmdBufferFileBase.FileContentBase contentFile = getFileContent(STEP_FILE);
		// With no file attached nothing is written, and the size and zipped slots keep whatever
		// the setters stored.
		if(contentFile != null) {
			if(contentFile instanceof CmdBufferFileBase.FileContentBaseExt) {
				// bit 0 of the attributes marks a zipped file
				setZippedStepFile((((CmdBufferFileBase.FileContentBaseExt) contentFile).getAttributes() & CmdBufferFileBase.ATTR_ZIPPED_FOR_TRANSFER) != 0 ? 1 : 0);
			}
			// The size written here and the size given to prepareFile come from the same getSize
			// calls, so the slot and the prepared file agree.
			setStepFileSize(contentFile.getSize());
			prepareFile(STEP_FILE, contentFile.getSize(), -1);
		}
	}
	
	/**
	 * Must be called before the hook runs; a file added later is not reflected in the size or
	 * zipped slots.
	 */
	public void setStepFile(CmdBufferFileBase.FileContentBase contentFile) {
		addFileContent(STEP_FILE, contentFile);
	}
}
