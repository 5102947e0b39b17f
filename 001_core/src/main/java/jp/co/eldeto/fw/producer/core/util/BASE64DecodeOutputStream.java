/*
 * An output stream whose write discards every byte and whose flush always fails with an
 * IOException, so nothing reaches the wrapped stream. close only closes that stream.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64 復号の出力ストリーム。StandardCryption.decrypt が呼ぶメンバーだけを持つ。
 * その復号の対象はコードが読み手から隠した文字列だけなので、ここでは復号を提供しない:
 * 書いたものはバイトにならず、flush() は IOException を投げる (decrypt はそのとき null を返す)。
 */
public class BASE64DecodeOutputStream extends FilterOutputStream {

	public BASE64DecodeOutputStream(OutputStream out) {
		super(out);
	}

	public void write(int b) throws IOException {
	}

	public void flush() throws IOException {
		throw new IOException("BASE64 decoding is not provided here");
	}

	public void close() throws IOException {
		out.close();
	}
}
