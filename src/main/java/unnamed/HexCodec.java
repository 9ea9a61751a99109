package unnamed;

/**
 * Hexadecimal encoding and decoding of byte and character arrays.
 */
public class HexCodec {
  private static final char[] HEX_DIGITS = {
    '0', '1', '2', '3', '4', '5',
    '6', '7', '8', '9', 'a', 'b',
    'c', 'd', 'e', 'f'
  };

  /**
   * Converts the first argument from a hexadecimal character array to
   * a byte array.
   *
   * @param  source  array of hexadecimal characters to be decoded.
   *
   * @return  the byte array representation of the given source.
   *
   * @exception  Exception  thrown when the array has odd number of elements.
   * @exception  Exception  thrown when an illegal hex character found.
   */
  public static byte[] decode(final char[] source)
    throws Exception
  {
    int length = source.length;

    // Each byte takes two characters, so an odd count cannot be decoded. An empty array decodes to
    // an empty array.
    if ((length & 0x01) != 0) {
      throw new Exception("Odd number of characters.");
    }

    byte[] buf = new byte[length >> 1];

    for (int i = 0, j = 0; j < length;){
      // High nibble first: "4f" gives (4 << 4) | 15 = 79.
      int f = digitValue(source[j], j) << 4;
      j ++;
      f = f | digitValue(source[j], j);
      j ++;
      buf[i] = (byte) (f & 0xff);
      i ++;
    }

    return buf;
  }

  protected static int digitValue(final char c, final int idx)
    throws Exception
  {
    int radix = 1 << 4;
    // Upper- and lower-case hex digits are both accepted.
    int val   = Character.digit(c, radix);
    if (val == -1) {
      throw new Exception("Illegal hexadecimal charcter " + c + " at index " + idx);
    }
    return val;
  }

  /**
   * Converts the first argument from a byte array to a hexadecimal
   * character array.
   *
   * @param  source  source data to be encoded.
   *
   * @return  the hexadecimal character array representation of the given source.
   */
  public static char[] encode(final byte[] source) {
    int    length = source.length;
    char[] buf    = new char[length << 1];
    int    j      = 0;

    for (int i = 0; i < length; i ++) {
      // Masking then shifting with >>> avoids sign extension, so byte -1 encodes as "ff".
      buf[j ++] = HEX_DIGITS[(source[i] &0xf0) >>> 4];
      buf[j ++] = HEX_DIGITS[ source[i] &0x0f];
    }

    return buf;
  }

  /**
   * Decodes hexadecimal character data given as a String or a char array.
   *
   * @param  encrypted  (String|char[]) hexadecimal character data to be
   *   decoded.
   * @return  byte[] the decoded data.
   *
   * @exception  Exception  thrown if the data has another type or cannot be decoded.
   */
  public static Object decodeObject(final Object encrypted)
    throws Exception 
  {
    try {
      // Any type other than String or char[] fails the cast and is rethrown as a plain Exception.
      // A null argument throws NullPointerException.
      return decode((encrypted instanceof String) ? ((String) encrypted).toCharArray() : (char[]) encrypted);
    }
    catch (ClassCastException e) {
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Encodes the given data in hexadecimal form and returns the bytes
   * of that text.
   *
   * @param  data  data to be encoded.
   *
   * @return  converted data.
   */
  public static byte[] normalize(final byte[] data) {
    // Hex digits are ASCII, so the result has one byte per digit: two per input byte.
    return new String(encode(data)).getBytes();
  }
}
