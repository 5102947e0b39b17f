package jp.co.eldeto.fw.producer.core.util;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * 書いた BASE64 文字を復号して出力する。復号したバイトは flush() の後に出力先にあります。
 */
public class BASE64DecodeOutputStream extends FilterOutputStream {

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public BASE64DecodeOutputStream(OutputStream out) {
		super(out);
	}

	public void write(int b) throws IOException {
		buffer.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		buffer.write(b, off, len);
	}

	public void flush() throws IOException {
		if (buffer.size() > 0) {
			try {
				out.write(Base64.getMimeDecoder().decode(buffer.toByteArray()));
			} catch (IllegalArgumentException e) {
				throw new IOException(e.getMessage());
			}
			buffer.reset();
		}
		out.flush();
	}

	public void close() throws IOException {
		flush();
		super.close();
	}
}
