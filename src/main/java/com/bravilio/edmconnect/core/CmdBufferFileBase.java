/*
 * Manages file payloads carried alongside a command buffer: an ordered list of entries (content
 * key and byte size) fixes each file's order and length on the stream, and a key-to-content map
 * supplies or receives the bytes. Content is registered with addFileContent and entries are added
 * with prepareFile; outputFiles streams contents in list order, and inputFiles reads the announced
 * sizes back into registered targets in that order. Static helpers gzip, gunzip or copy between
 * content objects, and two content types hold data in memory or a file, tracking zip state in an
 * attribute bit mask.
 */
package com.bravilio.edmconnect.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Class featuring data buffer extension to provide support for auto generated 
 * encoding/decoding code, connected to streaming of stored in <tt>EdmRs</tt>
 * files. Adds stuff to initial <tt>CmdBufferBase</tt>,
 * to hold informantion about files, linked to the buffer data.
 */
public class CmdBufferFileBase extends CmdBufferBase
{
	/**
	 * Bit 0 of the attribute mask, set while content holds gzip data for transfer; ATTR_AUTO_UNZIP
	 * is bit 1 (value 2) and lets inputFiles decompress incoming zipped data.
	 */
	public static final int ATTR_ZIPPED_FOR_TRANSFER = 1;
	public static final int ATTR_AUTO_UNZIP = 1<<1;
	
	/**
	 * Reads all of from, writes it gzip-compressed into to, closes both streams and marks to as
	 * zipped when it supports attributes; returns to for chaining.
	 */
	public static FileContentBase fcZip(FileContentBase from, FileContentBase to) throws Exception
	{
		InputStream ins = null;
		OutputStream outs = null;
		try
		{
			byte[] bufar = new byte[4096];
			ins = from.getInputStream();
			outs = to.getOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(outs);
			for(int sz = ins.read(bufar); sz > 0; sz = ins.read(bufar))
			{
				gz.write(bufar, 0, sz);
			}
			gz.flush();
			// Closing the gzip stream writes the gzip trailer and also closes outs, so the second
			// close in the finally block ignores any exception it raises.
			gz.close();
		}
		finally
		{
			if(ins != null)ins.close();
			if(outs != null)try{outs.close();}catch (Exception e) {};
		}
		if(to instanceof FileContentBaseExt)
			((FileContentBaseExt)to).setAttributes(((FileContentBaseExt)to).getAttributes() | ATTR_ZIPPED_FOR_TRANSFER);
		return to;
	}
	/**
	 * Inverse of fcZip: decompresses from into to and clears only the zipped bit on to, leaving
	 * its other attribute bits as they were.
	 */
	public static FileContentBase fcUnzip(FileContentBase from, FileContentBase to) throws Exception
	{
		InputStream ins = null;
		OutputStream outs = null;
		try
		{
			byte[] bufar = new byte[4096];
			ins = from.getInputStream();
			outs = to.getOutputStream();
			GZIPInputStream gz = new GZIPInputStream(ins);
			for(int sz = gz.read(bufar); sz > 0; sz = gz.read(bufar))
			{
				outs.write(bufar, 0, sz);
			}
			outs.flush();
		}
		finally
		{
			if(ins != null)ins.close();
			if(outs != null)outs.close();
		}
		if(to instanceof FileContentBaseExt)
			((FileContentBaseExt)to).setAttributes(((FileContentBaseExt)to).getAttributes() & (~ATTR_ZIPPED_FOR_TRANSFER));
		return to;
	}
	public static FileContentBase fcCopy(FileContentBase from, FileContentBase to) throws Exception
	{
		InputStream ins = null;
		OutputStream outs = null;
		try
		{
			byte[] bufar = new byte[4096];
			ins = from.getInputStream();
			outs = to.getOutputStream();
			for(int sz = ins.read(bufar); sz > 0; sz = ins.read(bufar))
			{
				outs.write(bufar, 0, sz);
			}
			outs.flush();
		}
		finally
		{
			if(ins != null)ins.close();
			if(outs != null)outs.close();
		}
		// Attributes are copied only when both sides support them, so a zipped source yields a
		// target still marked zipped.
		if((to instanceof FileContentBaseExt) && (from instanceof FileContentBaseExt))
			((FileContentBaseExt)to).setAttributes(((FileContentBaseExt)from).getAttributes());		
		return to;
	}
	
	/**
	 * One announced file: its key in the content map and the number of bytes it occupies on the
	 * stream.
	 */
	static protected class FileHolder			
	{
		public String contentKey = null;
		public int size = 0;
		
		public FileHolder(String contentKey, int size) {
			this.contentKey = contentKey;
			this.size = size;
		}		
	}
	/**
	 * A key may be registered here without an entry in files, and the reverse; inputFiles and
	 * outputFiles treat these cases differently.
	 */
	private HashMap<String, FileContentBase> filesContentByKey = new HashMap<String, FileContentBase>();
	/**
	 * Ordered entries; list position is the file's position on the stream and the index
	 * prepareFile returns.
	 */
	private ArrayList<FileHolder> files = new ArrayList<FileHolder>();
		
	protected CmdBufferFileBase(EDMBuffer buffer, int size, int offset) {
		super(buffer, size, offset);
	}
	
	protected String[] getFileContentKeys()
	{
		return filesContentByKey.keySet().toArray(new String[0]);
	}
	protected void clearFiles()
	{
		files.clear();
		filesContentByKey.clear();
	}
	protected void removeFile(int index)
	{
		files.remove(index);
	}
	/**
	 * Removes only the first entry with this key and leaves the content map untouched; a key with
	 * no entry is ignored.
	 */
	protected void removeFile(String contentKey)
	{
		for(int i = 0; i < files.size(); i++)
		{
			if(contentKey.equals(files.get(i).contentKey))
			{
				files.remove(i);
				return;
			}
		}
	}
	
	/**
	 * Sum of announced sizes, the byte count the entries occupy on the stream; null entries count
	 * as zero.
	 */
	protected int getTotalFilesSize()
	{
		int sz = 0;
		
		if(files != null)
		{
			for(int i = 0; i < files.size(); i++) 
			{
				if(files.get(i) != null)
					sz += files.get(i).size;
			}
		}
		
		return sz;
	}
	
	/**
	 * Returns the bytes consumed from ins; for a zipped entry that is its compressed size, not the
	 * size written to the target.
	 */
	protected int inputFiles(InputStream ins) throws IOException
	{
		byte[] bufar = null;
		int totread = 0;
		for(int i = 0; i < files.size(); i++)
		{
			int sz = 0;
			int cursz = 0;
			String contentKey = files.get(i).contentKey;
			// Entries whose key has no registered content are still read so the stream stays
			// aligned with the next file, but their bytes are discarded.
			boolean onlySkipThisFile = !filesContentByKey.containsKey(contentKey);
			OutputStream fileOS = null;
			try
			{			
				FileContentBase fd = onlySkipThisFile ? null : filesContentByKey.get(contentKey);
				// The target stream is opened even for a zero-size entry, so closing it empties
				// the existing content, truncating a file or an in-memory array.
				fileOS = onlySkipThisFile ? null : fd.getOutputStream();
				if(files.get(i).size != 0)
				{
					if(bufar == null)
					{
						bufar = new byte[4096];
					}
					// Decompress only when both bits are set, content allowing auto-unzip and
					// marked zipped for transfer; skipped entries have a null fd and never take
					// this path.
					boolean zipFile = 
							((fd instanceof FileContentBaseExt) 
							&& ((((FileContentBaseExt)fd).getAttributes() & (ATTR_AUTO_UNZIP | ATTR_ZIPPED_FOR_TRANSFER)) == (ATTR_AUTO_UNZIP | ATTR_ZIPPED_FOR_TRANSFER)));
					if(zipFile)
					{
						((FileContentBaseExt)fd).setAttributes(((FileContentBaseExt)fd).getAttributes() & (~ATTR_ZIPPED_FOR_TRANSFER));
						sz = files.get(i).size;
						byte[] zipped = new byte[sz];
						// Reads the whole compressed block first, so gzip's read-ahead cannot
						// consume bytes of the next file; an early end of stream throws
						// EOFException.
						new DataInputStream(ins).readFully(zipped);
						GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(zipped));
						for(int szw = gz.read(bufar); szw > 0; szw = gz.read(bufar))
						{
							fileOS.write(bufar, 0, szw);
						}					
						cursz += sz;
						totread += sz;
						// Skips the plain copy loop; the finally block still closes the target
						// stream.
						continue;
					}
					do
					{
						int toread = files.get(i).size - cursz;
						// Reads at most the remaining bytes of this entry, e.g. a 10000-byte entry
						// with the 4096-byte buffer is read as 4096, 4096 and 1808.
						int szr = ins.read(bufar, 0, toread < bufar.length ? toread : bufar.length);
						if(szr > 0)
						{
							cursz += szr;
							totread += szr;
							if(!onlySkipThisFile) fileOS.write(bufar, 0, szr);		
						}
						else
						{
							// An end of stream stops this entry short without an error; the
							// returned total is then below the sum of announced sizes.
							break;
						}
					}
					while(cursz < files.get(i).size);
				}						
			}
			finally
			{
				if(fileOS != null) fileOS.close();						
			}
		}
		return totread;
	}
	
	/**
	 * Writes each non-empty entry's content in list order; the bytes written come from the
	 * content's stream, not from the announced size.
	 */
	protected void outputFiles(OutputStream os) throws IOException
	{
		byte[] bufar = null;
		if(files != null)
		{
			for(int i = 0; i < files.size(); i++) 
			{
				if(files.get(i) != null)
				{
					// Zero-size entries write nothing, matching inputFiles, which reads nothing
					// for them.
					if(files.get(i).size != 0)
					{
						String contentKey = files.get(i).contentKey;
						if(!filesContentByKey.containsKey(contentKey))
						{
							// On output an announced non-empty entry must have content; there is
							// no skip as in inputFiles.
							throw new RuntimeException("Input file with absent content");
						}
						else
						{
							if(bufar == null)
							{
								bufar = new byte[4096];
							}
							InputStream fdi = null;						
							try
							{
								fdi = filesContentByKey.get(contentKey).getInputStream();
								for(int szr = fdi.read(bufar); szr > 0; szr = fdi.read(bufar))
								{
									os.write(bufar, 0, szr);
								}
							}
							finally
							{
								if(fdi != null) fdi.close();						
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Appends an entry and returns its index; zip below 0 leaves the zip bit alone, 0 clears it
	 * and any other value sets it, applied only if content for the key is already registered and
	 * supports attributes.
	 */
	protected int prepareFile(String contentKey, int size, int zip) {
		files.add(new FileHolder(contentKey, size));
		if(zip >= 0)
		{
			FileContentBase fd = getFileContent(contentKey);
			if((fd != null) && (fd instanceof FileContentBaseExt))
			{
				if(zip != 0)
				{
					((FileContentBaseExt)fd).setAttributes(((FileContentBaseExt)fd).getAttributes() | ATTR_ZIPPED_FOR_TRANSFER);
				}
				else
				{
					((FileContentBaseExt)fd).setAttributes(((FileContentBaseExt)fd).getAttributes() & (~ATTR_ZIPPED_FOR_TRANSFER));
				}				
			}
		}
		return files.size()-1;
	}
	
	public FileContentBase getFileContent(String contentKey)
	{
		if(filesContentByKey.containsKey(contentKey))
		{
			return filesContentByKey.get(contentKey);
		}
		else 
		{
			return null;
		}
	}
	
	/**
	 * Each key can be registered once; clearFiles is the only method here that drops registrations
	 * so a key can be reused.
	 */
	public void addFileContent(String contentKey, FileContentBase fd) 
	{
		if(filesContentByKey.containsKey(contentKey))
		{
			throw new RuntimeException("File with same key already present");
		}
		else 
		{
			filesContentByKey.put(contentKey, fd);
		}		
	}	
	
	/**
	 * Output stream for FileContentInMem that hands its bytes to the owner only on close, so
	 * in-memory content changes only after the writer closes the stream.
	 */
	static class BoundByteArrayOutputStream extends ByteArrayOutputStream 
	{
		private FileContentInMem owner;

		public BoundByteArrayOutputStream(FileContentInMem owner) 
		{
			super();
			this.owner = owner;
		}

		@Override
		public void close() throws IOException 
		{
			super.close();
			// Each close replaces the owner's data with a fresh copy of everything written so far.
			owner.setData(toByteArray());		
		}		
	}
	
	static public interface FileContentBase 
	{
		abstract InputStream getInputStream();
		abstract OutputStream getOutputStream();
		abstract int getSize();
	}
	static public interface FileContentBaseExt extends FileContentBase 		
	{		
		abstract int getAttributes();
		abstract void setAttributes(int attr);
	}
	
	static public class FileContentInMem implements FileContentBaseExt 
	{		
		/**
		 * Shared empty array, so new in-memory content reports size 0 and reads as an empty stream
		 * until data is set.
		 */
		private static byte[] emptyData = new byte[0];
		private byte[] data = emptyData;		
		/**
		 * Auto-unzip is on by default, so in-memory targets receiving zipped transfers are
		 * decompressed by inputFiles.
		 */
		private int attrs = ATTR_AUTO_UNZIP;
		
		public InputStream getInputStream()
		{
			return new ByteArrayInputStream(data);
		}
		public OutputStream getOutputStream()
		{
			return new BoundByteArrayOutputStream(this);
		}
		public int getSize()
		{
			return data.length;
		}
		public void setData(byte[] data) {
			this.data = data;
		}
		public byte[] getData() {
			return data;
		}
		public int getAttributes() {
			return attrs;
		}
		public void setAttributes(int attrs) {
			this.attrs = attrs;
		}
		public FileContentInMem() {}
		public FileContentInMem(byte[] data) {
			this.data = data;
		}		
	}
	/**
	 * File-backed content; checked exceptions from opening streams are rethrown as
	 * RuntimeException to match the interface, and auto-unzip is on by default as for in-memory
	 * content.
	 */
	static public class FileContentInFile implements FileContentBaseExt
	{		
		private java.io.File data = null;
		private int attrs = ATTR_AUTO_UNZIP;
		
		public InputStream getInputStream()
		{
			try
			{				
				return new FileInputStream(data);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		public OutputStream getOutputStream()
		{
			try
			{
				// Opens in overwrite mode, so each writer replaces the file's previous contents.
				return new FileOutputStream(data, false);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		public int getSize()
		{
			// The file's long length is narrowed to int to match the interface.
			return (int)data.length();
		}
		public void setData(java.io.File data) {
			this.data = data;
		}
		public java.io.File getData() {
			return data;
		}
		public int getAttributes() {
			return attrs;
		}
		public void setAttributes(int attrs) {
			this.attrs = attrs;
		}
		public FileContentInFile() {
		}
		public FileContentInFile(java.io.File data) {
			this.data = data;
		}		
	}	
}
