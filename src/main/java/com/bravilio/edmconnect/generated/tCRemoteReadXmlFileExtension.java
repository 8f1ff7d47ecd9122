/*
 * Attaches an XML file to the read request under a fixed key. Before the output size is computed,
 * it writes the file's size, and for extended contents a 0 or 1 zipped flag, into the request and
 * prepares the file with that size.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.IOException;

/**
 * EdmConnect command extension for command tCRemoteReadXmlFile.
 */
public class tCRemoteReadXmlFileExtension extends tCRemoteReadXmlFile {
	/**
	 * The key must be the same in setXmlFile and the hook, or the hook finds no file and leaves
	 * the slots unchanged.
	 */
	public static final String XML_FILE = "EDM_XML_FILE_KEY";
	public tCRemoteReadXmlFileExtension() {
		super();
	}
	
	@Override
	protected void onBeforeOutputSizeCalc() throws IOException {
		super.onBeforeOutputSizeCalc();
		
		CmdBufferFileBase.FileContentBase contentFile = getFileContent(XML_FILE);
		// No attached file means no slot writes and no prepareFile call.
		if(contentFile != null) {
			// Only extended contents carry attributes, so plain contents leave the zipped slot as
			// the caller set it.
			if(contentFile instanceof CmdBufferFileBase.FileContentBaseExt) {
				// bit 0 of the attributes marks a zipped file
				setZippedXmlFile((((CmdBufferFileBase.FileContentBaseExt) contentFile).getAttributes() & CmdBufferFileBase.ATTR_ZIPPED_FOR_TRANSFER) != 0 ? 1 : 0);
			}
			setXmlFileSize(contentFile.getSize());
			prepareFile(XML_FILE, contentFile.getSize(), -1);
		}
	}
	
	/**
	 * Call this before the hook runs, since the size and zipped values are read from the file only
	 * at that point.
	 */
	public void setXmlFile(CmdBufferFileBase.FileContentBase contentFile) {
		addFileContent(XML_FILE, contentFile);
	}
}
