/*
 * Picks a mode from the single command-line argument, rejects anything else with exit status 2,
 * then hands all of standard input to Base64 in a single call.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ca.milavan.moss.crypto.Base64;

//reads all of standard input and prints it encoded, wrapped or decoded
public class Base64Example {
	public static void main(String[] args) throws IOException{
		final String mode = args.length == 1 ? args[0] : "";
		if (!mode.equals("encode") && !mode.equals("wrap") && !mode.equals("decode")){
			System.err.println("usage: java -cp target/classes examples/Base64Example.java encode|wrap|decode < input");
			System.exit(2);
		}
		final byte[] input = System.in.readAllBytes();
		if (mode.equals("decode")){
			// The input is read as US-ASCII text, and the decoded bytes are written raw and
			// flushed so they are not left in the buffer.
			System.out.write(Base64.decode(new String(input, StandardCharsets.US_ASCII)));
			System.out.flush();
		}else{
			System.out.println(Base64.encode(input, mode.equals("wrap")));
		}
	}
}
