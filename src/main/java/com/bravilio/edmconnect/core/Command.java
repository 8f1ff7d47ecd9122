/*
 * Pairs a request with a response and runs them over a TCP socket, along with helpers that
 * translate charset names and encode login fields. Connection opens its socket lazily, finalizes
 * the request's credentials, writes the request, then reads the reply into the response. A failed
 * exchange closes the socket, so the next call reconnects. The static execute path opens a fresh
 * Connection for one command and always closes it.
 */
package com.bravilio.edmconnect.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Command {
	public static final String DefaultStringEncoding = "utf-8";
	public static final String LoginParamsEncoding = "iso-8859-1";
	
	protected CmdRequest request;
	protected CmdResponse response;
	
	public void setStringEncoding( String str ) {
		request.setStringEncoding( str );
		response.setStringEncoding( str );
	}
	
	/**
	 * Maps a Java charset name to the form the protocol uses: "utf-8" becomes "UTF-8",
	 * "iso-8859-1" becomes "ISO-LATIN-1", and "iso-8859-5" becomes "ISO-8859-5". Any other family
	 * gives null, and a null or empty name gives null, or "UTF-8" when onNullDefault is set.
	 */
	public static String enc2edm( String encoding, boolean onNullDefault ) {
		if( encoding == null || "".equals(encoding) ) { return onNullDefault ? enc2edm( DefaultStringEncoding, false) : null; }
		encoding = encoding.toUpperCase();
		if( !("UTF-8".equals( encoding )) && !encoding.startsWith("ISO-8859-") ) { return null; }
		if( "ISO-8859-1".equals( encoding ) ) { return "ISO-LATIN-1"; }
		else if( "ISO-8859-2".equals( encoding ) ) { return "ISO-LATIN-2"; }
		else { return encoding; }
	}

	/**
	 * Inverse of enc2edm, giving lowercase Java names, so "ISO-LATIN-2" becomes "iso-8859-2". A
	 * name like "iso-latin1" turns into "iso-88591", which fails the prefix check and returns
	 * null.
	 */
	public static String edm2enc( String encoding, boolean onNullDefault ) {
		if( encoding == null || "".equals(encoding) ) { return onNullDefault ? DefaultStringEncoding : null; }
		encoding = encoding.toLowerCase();
		if( encoding.startsWith("iso-latin") ) { encoding = "iso-8859" + encoding.substring("iso-latin".length()); }
		if( !("utf-8".equals( encoding )) && !encoding.startsWith("iso-8859-") ) { return null; }
		return encoding;
	}
	
	public void reset() {
		request.tempReInit();
		response.tempReInit();
	}
	
	/**
	 * One-shot execution: a new connection with these credentials, closed afterwards even on
	 * error, and any error while closing is ignored.
	 */
	public void execute(
				String host,
				int port,
				String host_user,
				String host_group,
				String host_pswd
			) throws IOException, CmdResponse.ResponseReplyStatusException {
		Connection c = null;
		try {
			c = new Connection( host, port, host_user, host_group, host_pswd );
			c.execute( this );
		} finally {
			// Swallowing close errors keeps the exception from execute as the one the caller sees.
			try { if( c != null ) c.close(); } catch(Exception e) {}
		}
	}
	
	public static class Connection {
		protected Socket _s = null;
		protected InputStream _is = null;
		protected OutputStream _os = null;
		protected int port = 0;
		protected String host = null;
		protected String user = null;
		protected String group = null;
		protected String password = null;
		
		public Connection( String ipaddress, int port ) {
			this.port = port;
			this.host = ipaddress;
		}
		
		public Connection( String ipaddress, int port, String user, String group, String password ) {
			this.port = port;
			this.host = ipaddress;
			this.user = user;
			this.group = group;
			this.password = password;
		}
		
		public InputStream getInputStream() { return _is; }
		public OutputStream getOutputStream() { return _os; }
		
		/**
		 * Clearing the fields lets connect open a new socket on the next execute.
		 */
		public void close() {
			if( _s != null ) {
				try { _s.close(); } catch( Exception e ) { }
			}
			_s = null;
			_is = null;
			_os = null;	
		}

		private Socket createSocket() throws IOException {
			return new Socket( host, port );
		}
		
		private void connect() throws IOException {
			// An open socket is reused, so several commands can run over one Connection.
			if( _s != null ) return;
			_s = createSocket();
			_os = _s.getOutputStream();
			_is = _s.getInputStream();
		}

		public void execute( Command command ) throws IOException, CmdResponse.ResponseReplyStatusException { execute(command, null, null, null); }
		/**
		 * If any of u, g or p is non-null, all three replace the stored credentials, including
		 * those that are null.
		 */
		public void execute( Command command, String u, String g, String p ) throws IOException, CmdResponse.ResponseReplyStatusException {
			boolean ok = false;
			try {
				connect();
				if( u!=null || g!=null || p!=null ) { command.request.finalizeParameters( u, g, p ); }
				else { command.request.finalizeParameters( user, group, password ); }
				command.request.output( _os );
				_os.flush();
				command.response.input( _is );
				ok = true;
			} catch( CmdResponse.ResponseReplyStatusException e ) {
				// a complete reply with an error status leaves the connection usable
				ok = true;
				// For a status error, ok stays true, so the socket stays open for the next
				// command.
				throw e;
			} finally {
				// Any other failure, including a partial read, closes the socket, since the stream
				// position is no longer known.
				if( !ok ) close();
			}
		}
	}
	
	public static final int MaxPassword = 24;
  
  private static final int[] encryptStringTable = {
  	0x7B, 0x42, 0x23, 0x17, 0x19, 0x30, 0x32, 0x05, 0x01, 0x24, 0x0F, 0x3A, 0x2F, 0x09, 0x28, 0x0D, 
  	0xFF, 0x9A, 0x63, 0xC7, 0x7A, 0xA6, 0xEE, 0x7B, 0x75, 0x94, 0xE8, 0x69, 0xB9, 0x9F, 0xB6, 0xD6, 
  	0x73, 0x76, 0x92, 0x71, 0x9B, 0x40, 0xCD, 0x8B, 0x1D, 0x1E, 0x29, 0x21, 0x2B, 0x88, 0x7D, 0x16, 
  	0x0E, 0x12, 0x77, 0xEB, 0x37, 0x96, 0xEC, 0x34, 0x8C, 0x5E, 0x57, 0x4D, 0xE5, 0x82, 0xF1, 0x8F, 
  	0x85, 0xED, 0xE1, 0xC8, 0x72, 0xDA, 0xD1, 0x87, 0xD4, 0xFA, 0xF6, 0x98, 0xDE, 0xC2, 0xBB, 0xB1, 
  	0x10, 0xB8, 0x3F, 0x8D, 0x41, 0x1A, 0x64, 0x3E, 0x25, 0xDF, 0x0B, 0xCE, 0xFB, 0x3C, 0x81, 0x97, 
  	0x49, 0xAD, 0xC4, 0x6D, 0x1B, 0x84, 0x36, 0x89, 0x13, 0xDC, 0x11, 0x06, 0xE6, 0x39, 0xD5, 0xF4, 
  	0xA1, 0x53, 0xB7, 0x56, 0xFE, 0xF8, 0xA3, 0x62, 0x9E, 0x6C, 0xDB, 0x65, 0x50, 0x8E, 0x80, 0x14, 0xBE, 
  	0x08, 0x27, 0x31, 0x0A, 0x2E, 0x60, 0x15, 0x04, 0x9D, 0xE4, 0xC1, 0xE2, 0x20, 0x2A, 0x07, 0x6F, 
  	0x93, 0x78, 0x90, 0x1C, 0xE3, 0xD9, 0xDD, 0xFD, 0xD8, 0x2D, 0x26, 0xEF, 0xA9, 0x6A, 0xCC, 0xAA, 
  	0x38, 0x7C, 0xB5, 0x33, 0xF0, 0xC9, 0x1F, 0xB4, 0x8A, 0x83, 0xD7, 0x3B, 0x74, 0x6B, 0x22, 0xA8, 
  	0xD2, 0x99, 0x95, 0x7E, 0x7F, 0xFC, 0x03, 0x0C, 0x02, 0x18, 0x43, 0xF9, 0x44, 0xF3, 0x45, 0x5A, 
  	0x66, 0xA0, 0xF7, 0x46, 0xD3, 0x47, 0xF5, 0x4A, 0xEA, 0x4B, 0x54, 0x61, 0x2C, 0xA2, 0xD0, 0xF2, 
  	0xE7, 0x4C, 0x52, 0x5D, 0x67, 0x6E, 0x86, 0xBC, 0x9C, 0xE9, 0xCB, 0x48, 0x59, 0x5B, 0xA4, 0xB2, 
  	0xBD, 0xCF, 0x4E, 0x5F, 0x68, 0xC6, 0xB3, 0x4F, 0x5C, 0xA5, 0xAB, 0xC5, 0x51, 0xAC, 0xC0, 0xCA, 
  	0x55, 0xAE, 0xC3, 0x58, 0x35, 0x3D, 0xAF, 0x91, 0xA7, 0xB0, 0xBA, 0xBF, 0xE0, 0x70, 0x79 };

	/**
	 * Prefixes the user with two NULs, a char holding the user length plus 5, and a NUL; for "bob"
	 * that char is 8.
	 */
	public static String encodeSSO2User( String user ) {
		return "\0\0" + (char)( 2+(user.length())+1+1+1 ) + '\0' + user;
	}
  
	/**
	 * Layout: positions 0 and 1 hold table bytes chosen from the current seconds value r. Position
	 * 2 holds the output length plus one, position 3 holds the start offset of the password data
	 * combined with bits of r, and position 4 holds the password length combined with bits of r.
	 * Leading filler starts at 5, and trailing filler follows the data. With rnd 7 and "abc":
	 * fillers go at 5..7, the data at 8..10, then fillers at 11..14, so the length is 15 and
	 * position 2 holds 16.
	 */
	public static String encryptPassword( String pswd ) {
		int passLen = pswd.length();
		if( pswd == null || passLen > MaxPassword  ) throw( new RuntimeException("Incompatible password") );
	
		StringBuffer buf = new StringBuffer();
		long r = System.currentTimeMillis() / 1000L;
		int rnd = (int)(r & 0x0f);
		// rnd below 2 would give no leading filler, so it is forced to 7.
		if( rnd < 2 ) rnd = 7;
		encryptPasswordSetChar( buf, 0, (char)encryptStringTable[rnd] );
		encryptPasswordSetChar( buf, 1, (char)encryptStringTable[(int)((r >> 8) & 0xFF)] );
		int counter = 5;
		{
			for( int i = 0; i < (rnd / 2); i++ ) {
				int v = encryptStringTable[(int)((r >> (i + 1)) & 0xFF)];
				if( v == 0 ) v = 1;
				encryptPasswordSetChar( buf, counter++, (char)v );
			}
		}
		encryptPasswordSetChar( buf, 3, (char)(((int)(r & 0xF0) | counter) & 0xFF) );
			
		{
			int pass_counter = 0;
			int helper_counter = 0;
			int helper_delay = 3;
			while( pass_counter < passLen ){
				// After the first character, every third slot gets a filler byte instead of a
				// password byte, so longer passwords spread out.
				if( pass_counter != 0 && (helper_counter % helper_delay) == 0 ){
					int v = encryptStringTable[(int)((r >> helper_counter) & 0xFF)];
					if( v == 0 ) v = 1;
					encryptPasswordSetChar( buf, counter++, (char)v );
				}
				else {
					encryptPasswordSetChar( buf, counter++, (char)encryptStringTable[pswd.charAt(pass_counter++)] );
				}
				helper_counter++;
			}
		}
			
		int i;
		for( i = 0; i < (rnd / 2); i++ ){
			int v = encryptStringTable[(int)((r >> (2 * i)) & 0xFF)];
			if( v == 0 ) v = 1;
			encryptPasswordSetChar( buf, counter++, (char)v );
		}
		if( (rnd & 0x01) == 1 ){
			int v = encryptStringTable[(int)((r >> (2 * i)) & 0xFF)];
			if( v == 0 ) v = 1;
			encryptPasswordSetChar( buf, counter++, (char)v );
		}

		// The buffer is cut to the bytes written, and counter then becomes one past that length
		// for position 2.
		buf.setLength( counter++ );
			
		encryptPasswordSetChar( buf, 2, (char)(counter & 0xFF) );
		encryptPasswordSetChar( buf, 4, (char)((passLen | (r & 0xE0)) & 0xFF) );
		
		return( buf.toString() );
	}
	
	/**
	 * Writing past the end first grows the buffer with NUL chars; this is how positions 2 to 4
	 * exist before they are set.
	 */
	private static void encryptPasswordSetChar( StringBuffer buf, int index, char c ) {
		if( buf.length() <= index ) buf.setLength( index+1 );
		buf.setCharAt( index, c );
	}
	
}
