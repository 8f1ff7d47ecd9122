package com.bravilio.edmconnect.core;

/**
 * Class featuring data buffer to provide support for auto generated 
 * encoding/decoding code. By default provides basic holders
 * for EDMBuffer object itself, initial <tt>offset</tt> to
 * start reading data from/writing data to and <tt>size</tt>
 * of data left in buffer.
 */
public class CmdBufferBase {
		
	protected int offset = 0;
	protected int size = 0;
	protected EDMBuffer buffer;

	/**
	 * Method, returning <tt>size</tt> of data left in buffer,
	 * independent of <tt>offset</tt>.
	 * @return size of data left in buffer.
	 */
	public int _size()
	{
		// Returns the stored field. It is not recomputed from the buffer or adjusted by offset.
		return size;
	}
	
	/**
	 * Constructor to initialize <tt>EDMBuffer</tt>,
	 * <tt>offset</tt> to start reading/writing data from/to
	 * and initial (or current) buffer <tt>size</tt>.
	 * @param buffer the underlying buffer
	 * @param size the buffer size
	 * @param offset the start offset
	 */
	protected CmdBufferBase(EDMBuffer buffer, int size, int offset)
	{
		// Values are stored as given. The constructor does not relate offset to size.
		this.size = size;
		this.buffer = buffer;
		this.offset = offset;
	}	
	
}
