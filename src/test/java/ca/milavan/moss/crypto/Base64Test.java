/*
 * Checks Base64 against known results: padding for one-, two- and three-byte inputs, line breaks
 * at 76 characters, and decoding that drops padding and skips whitespace.
 */
package ca.milavan.moss.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {
	@Test
	public void encodePadsToWholeBlocks(){
		assertEquals("TWFu", Base64.encode(ascii("Man")));
		assertEquals("TQ==", Base64.encode(ascii("M")));
		assertEquals("TWE=", Base64.encode(ascii("Ma")));
		// The bits 111110 and 111111 map to '+' and '/', the two symbols beyond letters and
		// digits.
		assertEquals("+/8=", Base64.encode(new byte[]{(byte)0xfb, (byte)0xff}));
	}
	
	@Test
	public void wrapBreaksAfter76Characters(){
		final String wrapped = Base64.encode(new byte[100], true);
		assertEquals(76, wrapped.indexOf('\n'));
		// 100 bytes make 34 four-character groups, 136 characters in all: 76 on the first line,
		// one newline, then the remaining 60.
		assertEquals(76 + 1 + 60, wrapped.length());
		assertEquals(Base64.encode(new byte[100]), wrapped.replace("\n", ""));
		//57 bytes fill exactly one line, with no break after it
		assertEquals(Base64.encode(new byte[57]), Base64.encode(new byte[57], true));
	}
	
	@Test
	public void decodeDropsPaddingAndSkipsOtherCharacters(){
		assertArrayEquals(ascii("M"), Base64.decode("TQ=="));
		assertArrayEquals(new byte[]{(byte)0xfb, (byte)0xff}, Base64.decode("+/8="));
		assertArrayEquals(ascii("ManMa"), Base64.decode(" TW Fu\nTW\r\nE= "));
	}
	
	private static byte[] ascii(String text){
		return text.getBytes(StandardCharsets.US_ASCII);
	}
}
