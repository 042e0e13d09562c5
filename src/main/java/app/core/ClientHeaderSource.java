/*
 * Supplies header strings chosen by an integer type code, reading stored values from Preferences
 * and returning an empty string for any absent key. getHeaderByType is the single dispatch point:
 * codes 3, 5, 6, 7 and 8 map to stored headers, codes 2 and 4 map to time-stamped test strings,
 * and every other code maps to an empty string.
 */
package app.core;

import java.util.Date;

public abstract class ClientHeaderSource {
  public String getDecryptedMsisdnHeader() {
    String str = Preferences.getString("client_msisdn_decrypted_header", null);
    return (str == null) ? "" : str;
  }
  
  // Builds "timestamp,signature,unique" only when all three parts are stored.
  public String getMsisdnClientHeader() {
    // A timestamp of 0 counts as absent, so a stored zero gives an empty header just as a missing
    // key does; with timestamp 42, signature s and unique u the result is 42,s,u.
    long timestamp = Preferences.getLong("client_msisdn_timestamp", 0L);
    String header = "";
    if (timestamp != 0L) {
      String signature = Preferences.getString("client_msisdn_signature", null);
      if (signature != null) {
        String unique = Preferences.getString("client_msisdn_unique", null);
        if (unique != null)
          header = timestamp + "," + signature + "," + unique; 
      } 
    } 
    return header;
  }
  
  public String getTestTimestamp() {
    // Uses the current wall-clock milliseconds, so each call can return a new value such as Test
    // 1234.
    return "Test " + (new Date()).getTime();
  }
  
  public String getTest2Timestamp() {
    return "Test2 " + (new Date()).getTime();
  }
  
  public String getMaskedZeroStorageHeader() {
    String str = Preferences.getString("zero_storage_headers_masked", null);
    return (str == null) ? "" : str;
  }
  
  public String getEncryptedZeroStorageHeader() {
    String str = Preferences.getString("zero_storage_headers_encrypted", null);
    return (str == null) ? "" : str;
  }
  
  public String getUnmaskedZeroStorageHeader() {
    String str = Preferences.getString("zero_storage_headers_unmasked", null);
    return (str == null) ? "" : str;
  }
  
  /**
   * Final, so subclasses may override the individual getters but not the mapping from code to
   * getter.
   */
  public final String getHeaderByType(int type) {
    switch (type) {
      default:
        return "";
      case 8:
        return getUnmaskedZeroStorageHeader();
      case 7:
        return getEncryptedZeroStorageHeader();
      case 6:
        return getMaskedZeroStorageHeader();
      case 5:
        return getMsisdnClientHeader();
      case 4:
        return getTest2Timestamp();
      case 3:
        return getDecryptedMsisdnHeader();
      case 2:
        // Code 2 leaves the switch here and reaches the getTestTimestamp call below; the default
        // branch catches only codes not listed.
        break;
    } 
    return getTestTimestamp();
  }
}
