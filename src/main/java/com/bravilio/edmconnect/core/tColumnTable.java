/*
 * Reads a query result table stored in an EDMBuffer. When there are hits, each column has a
 * 32-byte record holding its datatype, name, a bitmap reference and a value array reference.
 * Without hits, only 8-byte name entries exist. Readers locate a record at offset+32*column and
 * then index its bitmap or value array by hit. The getPvalue and isValid methods combine these
 * steps: a bitmap bit gates each hit, the datatype picks long, double, string or select decoding,
 * and select entries become tSelect objects via index2Offset.
 */
package com.bravilio.edmconnect.core;

/**
 * @hidden
 */
public class tColumnTable extends CmdBufferBase {
  public final int columns;
  public final int hits;
  public final int hasInstanceIds;
  public tColumnTable(com.bravilio.edmconnect.core.EDMBuffer buffer, int offset, int columns, int hits, int hasInstanceIds) {
    // Size is 32 bytes per column when there are hits, 8 otherwise, plus 8 bytes per hit when
    // instance ids exist; 3 columns, 10 hits and ids give 96+80=176 bytes, and 3 columns with no
    // hits give 24.
    super(buffer, 
      8*columns*((hits!=0)?4:1)+hits*8*hasInstanceIds, offset);
    this.columns = columns;
    this.hits = hits;
    this.hasInstanceIds = hasInstanceIds;
  }

  public long[] getInstanceIds() {
    long[] ret;
    if (hasInstanceIds==0) {
      ret = null;
    }
    else {
      ret = buffer.readLongArray(EDMBuffer.STRINGS_POS_ZERO, hits);
    }
    return ret;
  }

  public int getDatatype(int column) {
    // without hits only the column names are present, datatype 21 is reported
    return(hits==0)?21:(int)buffer.readLong(offset+8*4*column+0);
  }

  public String getName(int column) {
    // The name sits 8 bytes into a 32-byte column record when hits exist, otherwise in an 8-byte
    // name-only entry; column 2 reads at offset+72 or offset+16.
    return buffer.readString(offset+(hits!=0?8+8*4*column:8*column));
  }

  public long getBitMap(int column) {
    return buffer.readLong(offset+8*4*column+2*8);
  }

  public long getPvalue(int column) {
    return buffer.readLong(offset+8*4*column+3*8);
  }

  public long getInstanceId(int hit) {
    long ret;
    if (hasInstanceIds==0) {
      ret=0;
    }
    else {
      ret = buffer.readLongArray1(EDMBuffer.STRINGS_POS_ZERO, hit);
    }
    return ret;
  }

  public long[] getBitMapLong(int column){
    // The word count rounds hits up to whole 64-bit words, so 100 hits read 2 words.
    return(hits==0)?null:buffer.readLongArray(offset+8*4*column+2*8, (hits+63)/64);
  }

  public double[] getPvalueDouble(int column){
    return(hits==0)?null:buffer.readDoubleArray(offset+8*4*column+3*8, hits);
  }

  public long[] getPvalueLong(int column){
    return(hits==0)?null:buffer.readLongArray(offset+8*4*column+3*8, hits);
  }

  public String[] getPvalueString(int column){
    return(hits==0)?null:buffer.readStringArray(offset+8*4*column+3*8, hits);
  }

  public tSelect[] getPvalueSelectWithCheck(int column) {
    if (hits==0) {
      return null;
    }
    if (getPvalue(column)==0) {
      return null;
    }
    tSelect[] ret=new tSelect[hits];

    boolean[] valid = isValid(column);
    for (int hit=0; hit<ret.length; hit++) {
      if (valid[hit]) {
        try {
          long off = getPvalueLong(column, hit);
          off=buffer.index2Offset((int)off);
          ret[hit]=(off==0)?null:new tSelect(buffer, (int)off);
        }
        catch (Exception ex) {
          // Any failure while reading a hit is rethrown unchecked, which aborts the whole column.
          throw new RuntimeException(ex);
        }
      }
      else {
        ret[hit]=null;
      }
    }
    return ret;
  }

  public long getBitMapLong(int column,int hit){
    return buffer.readLongArray1(offset+8*4*column+2*8, hit);
  }

  public double getPvalueDouble(int column,int hit){
    return buffer.readDoubleArray1(offset+8*4*column+3*8, hit);
  }

  public long getPvalueLong(int column,int hit){
    return buffer.readLongArray1(offset+8*4*column+3*8, hit);
  }

  public String getPvalueString(int column, int hit) {
    return buffer.readStringArray1(offset+8*4*column+3*8, hit);
  }

  public tSelect getPvalueSelect(int column, int hit) {
    long off = getPvalueLong(column, hit);
    // The stored value is an index that is translated to a buffer offset; an offset of 0 yields
    // null instead of a tSelect.
    off=buffer.index2Offset((int)off);
    return (off==0)?null:new tSelect(buffer, (int)off);
  }

  public Object getPvalue(int column, int hit, boolean useBitMapCheck) {
    return getPvalue(column, hit, useBitMapCheck, true);
  }

  public Object getPvalue(int column, int hit, boolean useBitMapCheck, boolean readSelectValue) {
    // Hit 70 tests bit 6 of bitmap word 1, and a clear bit returns null; the test runs only when
    // asked for and when the column has a bitmap.
    if (useBitMapCheck
     && getBitMap(column)!=0
     && (getBitMapLong(column, hit/64)&(1l<<(hit%64)))==0) {
      return null;
    }
    // A zero value reference means the column has no value array, so no hit can be read.
    if(getPvalue(column)==0){
      return null;
    }
    int datatype = getDatatype(column);
    // string datatypes
    if(datatype==4 || datatype==5 || datatype==6){
      return getPvalueString(column, hit);
    }
    if (datatype==1) {
      return getPvalueDouble(column, hit);
    }
    // select datatype
    if (datatype==10) {
      tSelect ret = getPvalueSelect(column, hit);
      // readSelectValue chooses between the decoded value and the tSelect itself.
      return (ret==null)?null:(readSelectValue?ret.getValue():ret);
    }
    // Any datatype not matched above is returned as a long.
    return getPvalueLong(column, hit);
  }

  public boolean isValid(int column, int hit) {
    // Without a bitmap reference, every hit of the column counts as valid.
    if (getBitMap(column)==0) {
      return true;
    }
    return (getBitMapLong(column, hit/64)&(1l<<(hit%64)))!=0;
  }

  public boolean[] isValid(int column) {
    if (hits==0) {
      return null;
    }
    boolean[] ret = new boolean[hits];
    boolean hasBitMaps = getBitMap(column)!=0;
    for (int hit=0; hit<hits; hit++) {
      if (hasBitMaps) {
        if ((getBitMapLong(column, hit/64) & (1l<<(hit%64)))==0) {
          ret[hit]=false;
        }
        else {
          ret[hit]=true;
        }
      }
      else{
        ret[hit]=true;
      }
    }
    return ret;
  }

  public Object[] getPvalueWithCheck(int column) {
    if (hits==0) {
      return null;
    }
    if (getPvalue(column)==0) {
      return null;
    }
    int datatype = getDatatype(column);
    boolean andCheck = getBitMap(column)!=0;
    Object[] values = new Object[hits];
    // Unlike getPvalue, datatypes outside the listed ones leave the entry null, and select hits
    // yield tSelect objects rather than their values.
    for (int hit=0; hit<values.length; hit++) {
      if (andCheck && (getBitMapLong(column, hit/64)&(1l<<(hit%64)))==0) {
        values[hit] = null;
        continue;
      }
      // integer-like datatypes
      if (datatype==0
          || datatype==2
          || datatype==3
          || datatype==8
          || datatype==14) {
        values[hit]=getPvalueLong(column, hit);
      }
      else
      if (datatype==1) {
        values[hit]=getPvalueDouble(column, hit);
      }
      else
      if (datatype==4 || datatype==5 || datatype==6) {
        values[hit]=getPvalueString(column, hit);
      }
      else
      if (datatype==10) {
        values[hit]=getPvalueSelect(column, hit);
      }
    }
    return values;
  }
}
