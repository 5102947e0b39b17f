/*
 * Collects every written byte in memory and writes them as one Base64 block on finish or close, so
 * output appears only at those points.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

/**
 * 書いたバイトを BASE64 に符号化して出力する。finish() で符号を書き出します（ストリームは閉じません）。
 */
public class BASE64EncodeOutputStream extends FilterOutputStream {

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public BASE64EncodeOutputStream(OutputStream out) {
		super(out);
	}

	public void write(int b) throws IOException {
		buffer.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		buffer.write(b, off, len);
	}

	/** 溜めたバイトを符号化して書き出します。 */
	public void finish() throws IOException {
		if (buffer.size() > 0) {
			out.write(Base64.getEncoder().encode(buffer.toByteArray()));
			// After the reset, a second finish writes only the bytes written since, with its own
			// padding: "ab" then "c" gives YWI= then Yw==.
			buffer.reset();
		}
	}

	public void close() throws IOException {
		finish();
		super.close();
	}
}
