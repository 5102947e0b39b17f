/*
 * Rewrites file contents in a chosen character encoding. The public editor-based convert copies
 * the editor's workspace file to a temporary sibling and overwrites that copy with the given text,
 * written through the output encoding. It then deletes the original, renames the copy onto the
 * original's path and refreshes the workspace so Eclipse sees the change on disk. The
 * three-argument convert re-decodes a string's bytes under a second charset, and the stream
 * overload copies decoded characters into a file in another encoding.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class EncodingConverter {

	
	/**
	 * ファイルのエンコーディングを変換する．
	 *
	 * @param fip
	 * @param iencoding
	 * @param unicodeOut
	 * @param oencoding
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 */
	private static void convert(InputStream fip, String iencoding, File unicodeOut, String oencoding) throws IOException, UnsupportedEncodingException {
		InputStreamReader isr = null;
		BufferedReader in = null;
		FileOutputStream fout = null;
		OutputStreamWriter iout = null;

		isr = new InputStreamReader(fip, iencoding);
		in = new BufferedReader(isr);

		fout = new FileOutputStream(unicodeOut);

		iout = new OutputStreamWriter(fout, oencoding);
		StringBuffer buf = new StringBuffer();
		int len = 0;
		char[] buffer = new char[4096];
		// Reads characters decoded with iencoding in 4096-char chunks and writes exactly len of
		// them, because the final read usually fills only part of the buffer; read returns -1 at
		// end of stream.
		while ((len = in.read(buffer)) != -1) {
			iout.write(buffer, 0, len);
		}
		iout.close();
		in.close();
	}
	
	/**
	 * ファイルのエンコーディングを変換する。
	 *
	 * @param content
	 * @param iencoding
	 * @param unicodeOut
	 * @param oencoding
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 */
	private static void convert(String content, String iencoding, File unicodeOut, String oencoding) throws IOException, UnsupportedEncodingException {
		FileOutputStream fout = null;
		OutputStreamWriter iout = null;

		fout = new FileOutputStream(unicodeOut);
		try {
		iout = new OutputStreamWriter(fout, oencoding);
		int len = content.length();
		char[] buffer = new char[len];
		content.getChars(0, content.length(), buffer, 0);
		iout.write(buffer, 0, len);
		iout.close();
		} finally {
			// The finally block closes the byte stream even when creating the writer or writing
			// fails; on success iout.close() has already flushed the encoded bytes through it.
			fout.close();
		}
	}
	
	/**
	 * エディタのファイルを一時ファイル経由で指定エンコーディングの内容に置き換える．
	 *
	 * @param textEditor
	 * @param content
	 * @param iencoding
	 * @param oencoding
	 */
	public static void convert(AbstractStructuredTextEditor  textEditor, String content, String iencoding, String oencoding) {
		try {
			IFile file = textEditor.getFileInEditor();
			IResource parent = file.getParent();
			Random r = new Random();
			// The temp path is the project-relative path plus a dot and a random int, so
			// WebContent/a.jsp becomes for example WebContent/a.jsp.-1234 (the int may be
			// negative), placing the copy next to the original.
			IFile temp = parent.getProject().getFile(file.getProjectRelativePath() + "." + r.nextInt());
			temp.create(file.getContents(), true, null);
			File tempFile = temp.getLocation().toFile();
			convert(content, iencoding, temp.getLocation().toFile(), oencoding);
			File newFile = new File(file.getLocation().toOSString());
			// Order matters here: the original is deleted through the workspace before the temp
			// file is renamed on disk onto its path, and refreshLocal then makes the workspace
			// pick up the renamed file.
			file.delete(true, true, null);
			tempFile.renameTo(newFile);
			file.getParent().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String convert(String content, String iencoding, String oencoding) {
		String out = null;
		try {
			// Encodes with iencoding and decodes those bytes as oencoding, so "é" with UTF-8 then
			// ISO-8859-1 gives the two chars "Ã©"; returns null if either charset name is
			// unsupported.
			out = new String(content.getBytes(iencoding), oencoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return out;
	}
		
}
