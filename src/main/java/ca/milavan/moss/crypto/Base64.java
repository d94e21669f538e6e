package ca.milavan.moss.crypto;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Base64 {
	private static final String BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	public static String encode(byte[] raw){
		return encode(raw, false);
	}
	
	public static String encode(byte[] raw, boolean newlines){
		final StringBuilder result = new StringBuilder();
		
		final String padding;
		final byte[] padded;
		switch(raw.length % 3){
		// Zero bytes complete the last group; the padding string has one = per added byte.
		case 1: padding = "=="; padded = new byte[raw.length + 2]; System.arraycopy(raw, 0, padded, 0, raw.length);  break;
		case 2: padding = "="; padded = new byte[raw.length + 1]; System.arraycopy(raw, 0, padded, 0, raw.length); break;
		default: padding = ""; padded = raw;
		}
		
		final ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.BIG_ENDIAN);
		
		// Each 3-byte group yields 4 characters, so 19 groups fill a 76-character line.
		for (int i = 0; i < padded.length; i = i + 3){
			//insert newlines every 76 characters
			if (newlines && i > 0 && (i / 3 * 4) % 76 == 0) result.append("\n");
			
			//Read 3 bytes
			buffer.clear();
			// A zero lead byte makes getInt hold the 3 bytes in its low 24 bits, ready to split
			// into four 6-bit groups.
			buffer.put((byte)0);
			buffer.put(padded, i, 3);
			buffer.position(0);
			
			//Convert to an int
			int bits = buffer.getInt();
			
			//Extract 6-bit chunks
			int index1 = (bits >> 18) & 0b111111;
			int index2 = (bits >> 12) & 0b111111;
			int index3 = (bits >> 6) & 0b111111;
			int index4 = bits & 0b111111;
			
			//Convert 6-bit chunks to Base64 text characters
			result.append(BASE64_CHARS.charAt(index1));
			result.append(BASE64_CHARS.charAt(index2));
			result.append(BASE64_CHARS.charAt(index3));
			result.append(BASE64_CHARS.charAt(index4));
		}
		
		//Replace the packed padding bytes with = signs
		result.replace(result.length() - padding.length(), result.length(), padding);
		
		return result.toString();
	}
	
	public static byte[] decode(String encoded){
		final ByteArrayOutputStream result = new ByteArrayOutputStream();
		
		//remove anything that isn't a base64 char
		encoded = encoded.replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=]", "");
		
		//parse any padding blocks out of the encoded string
		final String padding;
		if (encoded.length() > 0 && encoded.charAt(encoded.length() - 1) == '='){
			if (encoded.charAt(encoded.length() - 2) == '='){
				//two padding blocks
				padding = "AA";
			}else{
				//one padding block
				padding = "A";
			}
		}else{
			//no padding blocks
			padding = "";
		}
		// Swaps trailing = signs for A, which maps to zero, so "TQ==" decodes as "TQAA".
		encoded = encoded.substring(0, encoded.length() - padding.length()) + padding;
		
		//Process in 4-char blocks (= 3 bytes)
		for (int i = 0; i < encoded.length(); i = i + 4){
			//convert 4-chars to 6-bit chunks
			int bits = (BASE64_CHARS.indexOf(encoded.charAt(i)) << 18) + 
					(BASE64_CHARS.indexOf(encoded.charAt(i+1)) << 12) + 
					(BASE64_CHARS.indexOf(encoded.charAt(i+2)) << 6) + 
					(BASE64_CHARS.indexOf(encoded.charAt(i+3)));
			result.write(bits >>> 16 & 0xff);
			result.write(bits >>> 8 & 0xff);
			result.write(bits & 0xff);
		}
		
		// One zero byte was added at encode time per = sign, so that many bytes are dropped;
		// "TQAA" gives 3 bytes, keeping one.
		final byte[] decoded = new byte[result.size() - padding.length()];
		System.arraycopy(result.toByteArray(), 0, decoded, 0, decoded.length);
		
		return decoded;
	}
	
}
