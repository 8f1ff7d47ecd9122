/*
 * Reads one command reply from a stream into a buffer in fixed stages: the header, the rest of the
 * fixed body, the strings area, then any attached files. Each stage starts at the buffer offset
 * where the previous one stopped, and its size comes from the header view returned by
 * getCmdResponseHeader, which subclasses supply. Two empty hooks run after the body and after the
 * strings, so subclasses can act on the data read so far. A nonzero status, an unexpected reply
 * code or leftover bytes on the stream end the read with an exception.
 */
package com.bravilio.edmconnect.core;

import java.io.IOException;
import java.io.InputStream;

public class CmdResponse extends CmdBufferFileBase {
	/**
	 * Expected reply code; the header's reply code must equal it, or input fails.
	 */
	protected int code = 0;
	/**
	 * Header view over the start of the buffer; the base returns null, and input dereferences it,
	 * so a subclass overrides it.
	 */
	protected CmdResponseHeader getCmdResponseHeader() { return null; }
	
	public CmdResponse( int bufferSize, int offset, int code ) {
		super( EDMBuffer.getEDMBuffer(bufferSize), bufferSize, offset );
		this.code = code;
	}

	public void setStringEncoding( String encoding ) {
		buffer.setStringEncoding( encoding );
	}
	
	/**
	 * Stages must run in this order, since each returns the absolute offset the next one reads
	 * from. For example, with a 16-byte header, a body _size of 40, replySize 100 and 30 bytes of
	 * files, the reads cover 0..16, 16..40 and 40..70, and then the files.
	 */
	public void input( InputStream inputStream ) throws IOException, ResponseReplyStatusException {
		int rest = inputBufferHead( inputStream );
		rest = inputBufferBody( inputStream, rest );
		onAfterInputBufferBody();
		rest = inputBufferStrings( inputStream, rest );
		onAfterInputBufferStrings();
		rest += inputFiles( inputStream );
		// Bytes still available after the files mean the stream is out of step with the protocol.
		if( inputStream.available() > 0 ) { throw new IOException("Extra bytes after full reply body - connection should be reset (total read correctly = "+rest+" bytes)"); }
	}
	
	private int inputBufferHead( InputStream inputStream ) throws IOException, ResponseReplyStatusException {
		int rest = getCmdResponseHeader()._size();
		buffer.input( inputStream, 0, rest );
		{
			CmdResponseHeader h = getCmdResponseHeader();
			// A status error is raised before the reply code is checked, so the caller can tell a
			// reported failure from a mismatched reply.
			if( h.getReplyStatus() != 0 ) { throw new ResponseReplyStatusException((int)h.getReplyStatus(),"Error status: "+h.getReplyStatus()); }
			if( h.getReplyCode() != code ) { throw new IOException("Unexpected reply code: "+h.getReplyCode()); }
		}
		return rest;
	}
	
	private int inputBufferBody( InputStream inputStream, int offset ) throws IOException {
		int rest = _size();
		// When the fixed body is no larger than the header, no further body bytes are read.
		if( rest - offset != 0 ) { buffer.input( inputStream, offset, rest - offset ); }
		return rest;
	}
	
	protected void onAfterInputBufferBody() throws IOException {}
	
	private int inputBufferStrings( InputStream inputStream, int offset ) throws IOException {
		int rest = (int)getCmdResponseHeader().getReplySize();
		int fileSize = getTotalFilesSize();
		// The strings area is whatever replySize leaves after the fixed part and the files; the
		// files are read separately.
		if( rest - fileSize - offset != 0 ) { buffer.input( inputStream, offset, rest - fileSize - offset ); }
		return rest - fileSize;
	}
	
	protected void onAfterInputBufferStrings() throws IOException {}
	
	/**
	 * Clears the buffer and the file list so the same response object can take another reply.
	 */
	public void tempReInit() {
		buffer.tempReInit();
		clearFiles();
	}
	
	public void tempDump() {
		buffer.tempDump();
	}
	
	public static class ResponseReplyStatusException extends Exception {
		public final int status;
		
		public ResponseReplyStatusException(int status,String msg) { super( msg ); this.status = status; }
	}
}
