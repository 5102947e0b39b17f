/*
 * Packs serial, license, date and version numbers with parity bits into a 64-bit layout, renders
 * it as a dash-grouped decimal key, and unpacks and checks such keys. encode reads the four fields
 * and fills key. decode takes a key string, checks four parity bits and fills the fields only if
 * all of them match. The setters parse decimal strings and the getters zero-pad the values.
 */
package jp.co.eldeto.fw.producer.core.models;

public class ProductFactory {
	/**
	 * Bit index 0 is the most significant bit. The serial is at 16-27, the license at 28-35, the
	 * date at 36-55 and the version at 56-63, with parity bits at 12 to 15.
	 */
	private final int KEY_SIZE = 64;
	private final int KEY_ALL_POS = 16;
	private final int KEY_ALL_LEN = 48;
	private final int CHK_ALL_POS = 12;
	private final int CHK_SER_POS = 13;
	private final int CHK_DAT_POS = 14;
	private final int CHK_VER_POS = 15;
	private final int KEY_SER_POS = 16;
	private final int KEY_SER_LEN = 12;
	private final int KEY_LIC_POS = 28;
	private final int KEY_LIC_LEN = 8;
	private final int KEY_DAT_POS = 36;
	private final int KEY_DAT_LEN = 20;
	private final int KEY_VER_POS = 56;
	private final int KEY_VER_LEN = 8;

	String key;
	long serial;
	long date;
	long version;
	long license;
	class Bits {
		int[] bitArray = new int[KEY_SIZE];
		public Bits() { this(0); }
		public Bits(long bits) { setBits(bits); }
		public void setBits(long bits) {
			for(int i = 0; i < KEY_SIZE; i++) bitArray[i] = 0;
			// Fills from the last index toward the first with successive remainders. A negative
			// long therefore leaves every bit zero, and 5, for example, sets indices 61 and 63.
			for (int l=KEY_SIZE-1; bits > 0; l--) {
				bitArray[l] = (int)(bits % 2);
				bits /= 2;
			}
		}
		public int getBit(int idx) { return bitArray[idx]; }
		public void onBit(int idx) { bitArray[idx] = 1; }
		public void offBit(int idx) { bitArray[idx] = 0; }
		public long getSubKey(int sb, int cnt) {
			long result = 0;
			for(int i = sb; i < sb + cnt; i++) {
				result = (result << 1) + bitArray[i];
			}
			return result;
		}
		public long getCheckSum(int sb, int cnt) {
			int result = 0;
			for(int i = sb; i < sb + cnt; i++) {
				result ^= bitArray[i];
			}
			return result;
		}
		public void setBits(long value, int sb, int cnt) {
			for(int i = cnt - 1; i >= 0; i--) {
				bitArray[sb + i] = (int)(value % 2);
				value /= 2;
			}
		}
	}
	public boolean decode(String skey) {
		key = skey;
		// The fields are zeroed and key is stored before any check, so a failed decode leaves the
		// fields at zero but keeps the rejected key.
		license = serial = date = version = 0L;
		boolean result = false;
		String temp = "";
		for(int i = 0; i < skey.length(); i++) {
			if(skey.charAt(i) != '-') {
				temp += skey.charAt(i);
			}
		}
		try {
		// Any parse failure, such as a letter or a number above Long.MAX_VALUE, is caught and
		// returns false.
		long number = Long.parseLong(temp);
		Bits bits = new Bits(number);
			// The serial parity covers 20 bits from KEY_ALL_POS, which spans both the serial and
			// the license. The overall parity covers bits 16-63 and none of the parity bits.
			if (bits.getCheckSum(KEY_ALL_POS, KEY_ALL_LEN)
				!= bits.getSubKey(CHK_ALL_POS, 1)) {
				result = false;
				return result; // all sum
			} else if (bits.getCheckSum(KEY_ALL_POS, 20)
					   != bits.getSubKey(CHK_SER_POS, 1)) {
				result = false;
				return result; // serial sum
			} else if (bits.getCheckSum(KEY_DAT_POS, 20)
					   != bits.getSubKey(CHK_DAT_POS, 1)) {
				result = false;
				return result; // date sum
			} else if (bits.getCheckSum(KEY_VER_POS, 8)
					   != bits.getSubKey(CHK_VER_POS, 1)) {
				result = false;
				return result; // version sum
			} else {
			serial = bits.getSubKey(KEY_SER_POS, KEY_SER_LEN);
			license = bits.getSubKey(KEY_LIC_POS, KEY_LIC_LEN);
			date = bits.getSubKey(KEY_DAT_POS, KEY_DAT_LEN);
			version = bits.getSubKey(KEY_VER_POS, KEY_VER_LEN);
			result = true;
			}
		} catch(Exception e) {
			return false;
		}
		return result;
	}
	/**
	 * Each parity bit is computed after the fields it covers are written. The overall parity comes
	 * last and covers only bits 16-63, so the parity bits at 13-15 do not affect it.
	 */
	public void encode() {
		Bits bits = new Bits();
 
		bits.setBits(serial, KEY_SER_POS, KEY_SER_LEN);
		bits.setBits(license, KEY_LIC_POS, KEY_LIC_LEN);
		bits.setBits(bits.getCheckSum(KEY_ALL_POS, 20), CHK_SER_POS, 1);
		bits.setBits(date, KEY_DAT_POS, KEY_DAT_LEN);
		bits.setBits(bits.getCheckSum(KEY_DAT_POS, 20), CHK_DAT_POS, 1);
		bits.setBits(version, KEY_VER_POS, KEY_VER_LEN);
		bits.setBits(bits.getCheckSum(KEY_VER_POS, 8), CHK_VER_POS, 1);
		bits.setBits(bits.getCheckSum(KEY_ALL_POS, KEY_ALL_LEN),
				 CHK_ALL_POS, 1);
		// decode never checks bit 11. Because bit 11 is the highest bit set and bits 0-10 stay
		// zero, the value lies between 2^52 and 2^53, so it always prints as 16 decimal digits.
		bits.onBit(11);
 
		String temp = String.valueOf(bits.getSubKey(0, KEY_SIZE));
		key = "";
		for(int i = 0; i < temp.length(); i++) {
			key += temp.charAt(i);
			// temp.length() > i always holds, so every fourth digit gets a dash, including the
			// last; 2^52 becomes 4503-5996-2737-0496-. decode removes all dashes before parsing.
			if ((i + 1) % 4 == 0 && temp.length() > i)
				key += '-';
		}
	}
	/**
	 * getDate pads to 6 digits, getSerial to 4, getVersion to 2 and getLicense to 3. A longer
	 * value comes back unchanged, because the pad count is then zero or negative.
	 */
	public String getDate() {
		String result = String.valueOf(date);
		int len = 6 - result.length();
		for (int i = 0; i < len; i++)
			result = '0' + result;
		return result;
	}
	public String getSerial() {
		String result = String.valueOf(serial);
		int len = 4 - result.length();
		for (int i = 0; i < len; i++)
			result = '0' + result;
		return result;
	}
	public String getVersion() {
		String result = String.valueOf(version);
		int len = 2 - result.length();
		for (int i = 0; i < len; i++)
			result = '0' + result;
		return result;
	}
	public String getLicense() {
		String result = String.valueOf(license);
		int len = 3 - result.length();
		for (int i = 0; i < len; i++)
			result = '0' + result;
		return result;
	}
	/**
	 * Each setter parses a decimal int and stores 0 for anything that cannot be parsed, including
	 * null or an empty string. encode drops the bits of a value that do not fit its field.
	 */
	public void setDate(String d) {
		try {
			date = Integer.parseInt(d);
		} catch (Exception e) {
			date = 0;
		}
	}
	public void setSerial(String value) {
		try {
			serial = Integer.parseInt(value);
		} catch (Exception e) {
			serial = 0;
		}
	}
	public void setVersion(String v) {
		try {
			version = Integer.parseInt(v);
		} catch (Exception e) {
			version = 0;
		}
	}
	public void setLicense(String value) {
		try {
			license = Integer.parseInt(value);
		} catch (Exception e) {
			license = 0;
		}
	}
}
