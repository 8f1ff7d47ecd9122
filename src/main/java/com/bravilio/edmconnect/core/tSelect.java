package com.bravilio.edmconnect.core;

/**
 * @hidden
 */
public class tSelect extends CmdBufferBase {
	private int ntypes = 0;
	
	/**
	 * Sammelt Zeichen vom übergebenen buffer ein bis ('\0'==) erreicht ist.
	 * Erhöht den Wert von offset.
	 * 
	 * @param buffer
	 *            Buffer, aus dem die Zeichen gelesen werden.
	 * @param offset
	 *            Startposition der Zeichen.
	 * @return Index des ersten nicht gelesenen Zeichens.
	 */
	private static int strEnd(EDMBuffer buffer, int offset) {
		while (0 != buffer.readByte(offset)) {
			offset += 1;
		}
		return offset;
	}

	private int size2strlen() {
		// Header is 32 bytes plus 8 per type, and the trailing terminator is excluded. For
		// example, size 50 with 1 type gives a string of 9 bytes.
		return size-32-(ntypes)*8 -1;
	}
	
	/**
	 * Liest die Länge bis zum Ende des Strings ab (falls notwendig). Anschließend
	 * wird die Länge des ganzen Objects zurückgegeben.
	 * 
	 * @param buffer
	 *            Zu lesender Buffer.
	 * @param offset
	 *            Startpostion des Objects.
	 * @return Größe des Objects im Buffer.
	 */
	private static int size(EDMBuffer buffer, int offset) {
		// The object is a 32-byte header plus one long per type; string datatypes add the
		// null-terminated text after it.
		int size = 32 + (((int) buffer.readLong(offset + 0)) * 8);

		int d = buffer.readInt(offset + 8);
		// String-Datentypen haengen einen nullterminierten String an
		if ((d == 4) || (d == 5) || (d == 6)) {
			// The +1 counts the terminating zero byte in the object size.
			size += strEnd(buffer, offset + size) - (offset + size) + 1;
		}

		return size;
	}

	public tSelect(EDMBuffer buffer, int offset) {
		super(buffer, size(buffer, offset), offset);
		// ntypes is cached here because size2strlen and the string offset depend on it.
		ntypes = (int) buffer.readLong(offset + 0);
	}

	public int getNTypes() {
		return (int) buffer.readLong(offset + 0);
	}

	public int getDatatype() {
		return buffer.readInt(offset + 8);
	}

	public long[] getTypes() {
		int nTypes = getNTypes();
		if (0 == nTypes) {
			return new long[0];
		}

		long[] ret = new long[nTypes];
		for (int i = 0; i < nTypes; ++i) {
			ret[i] = buffer.readLong(offset + 32 + (i * 8));
		}

		return ret;
	}

	/**
	 * Methode gibt Wert des Selects als double zurueck.
	 *
	 * @return Wert double
	 */
	public double getValueDouble() {
		// The value sits at +24 in the header and is read as double, long or boolean depending on
		// the datatype.
		return buffer.readDouble(offset + 24);
	}

	public long getValueLong() {
		return buffer.readLong(offset + 24);
	}

	public String getValueString() {
		try {
			// Any encoding failure is rethrown unchecked, so callers do not have to handle a
			// checked exception.
			return new String(getValueStringAsBytes(), buffer.getStringEncoding());
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public byte[] getValueStringAsBytes() {
		byte[] ret = new byte[size2strlen()];
		int o = offset + 32 + ntypes * 8;
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = (byte) buffer.readByte(o + i);
		}

		return ret;
	}

	/**
	 * Get the value as boolean (true if the stored value is 2).
	 * 
	 * @return boolean
	 */
	public boolean getValueBoolean() {
		return buffer.readLong(offset + 24) == 2L;
	}

	/**
	 * Gibt den Wert des Objects zurueck, umgewandelt nach dem Datentyp
	 * (String, Double, Boolean oder Long).
	 * 
	 * @return Object mit dem Wert, null bei Datentyp 21.
	 */
	public Object getValue() {
		int dataType = getDatatype();

		if (dataType == 21) {
			return null;
		}

		if ((dataType == 4) || 
      (dataType == 6) ||
      (dataType == 5)) {
			return getValueString();
		}

		if (dataType == 1) {
			return new Double(getValueDouble());
		}

		if (dataType == 2) {
			// Datatype 2 is reported as a boolean that is true only when the stored long equals 2.
			return new Boolean(getValueLong() == 2L);
		}
		
		// Every datatype not handled above falls back to the raw long value.
		return new Long(getValueLong());
	}
}
