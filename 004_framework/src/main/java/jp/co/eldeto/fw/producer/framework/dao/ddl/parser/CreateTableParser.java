/*
 * Parses DDL text into TableModel objects. The constructor reads the whole stream as UTF-8 and
 * splits it into tokens. parse walks the tokens and hands each CREATE TABLE body to readTable,
 * which splits the body at top-level commas and lets readColumn turn each part into a ColumnModel.
 * parse and readTable share the token list and the cursor pos: readTable leaves pos on the closing
 * parenthesis, and parse's loop steps past it.
 */
package jp.co.eldeto.fw.producer.framework.dao.ddl.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

/**
 * Reads the CREATE TABLE statements of a DDL script: each becomes a TableModel with a
 * ColumnModel per column (name, java.sql.Types code, size, digits). Other statements, comments
 * and table constraints are skipped.
 */
public class CreateTableParser {
	private final List<String> tokens = new ArrayList<String>();
	private int pos;

	public CreateTableParser(InputStream in) throws IOException {
		// The whole stream is read into memory and tokenized before parse can run, and the stream
		// is closed here.
		tokenize(new InputStreamReader(in, "UTF-8"));
		in.close();
	}

	private void tokenize(Reader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		char[] buf = new char[4096];
		for (int n; (n = reader.read(buf)) > 0;) {
			text.append(buf, 0, n);
		}
		int i = 0;
		int len = text.length();
		while (i < len) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '-' && i + 1 < len && text.charAt(i + 1) == '-') {
				while (i < len && text.charAt(i) != '\n') i++;
			} else if (c == '/' && i + 1 < len && text.charAt(i + 1) == '*') {
				int end = text.indexOf("*/", i + 2);
				i = end < 0 ? len : end + 2;
			} else if (c == '"' || c == '`' || c == '[' || c == '\'') {
				// [ closes with ], and the other quotes close with themselves. With no closing
				// mark, the token runs to the end and i passes len, which ends the loop.
				char close = c == '[' ? ']' : c;
				int end = text.indexOf(String.valueOf(close), i + 1);
				if (end < 0) end = len;
				String word = text.substring(i + 1, end);
				tokens.add(c == '\'' ? "'" + word + "'" : word);
				i = end + 1;
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '.') {
				int start = i;
				while (i < len && (Character.isLetterOrDigit(text.charAt(i)) || "_$#.".indexOf(text.charAt(i)) >= 0)) i++;
				tokens.add(text.substring(start, i));
			} else {
				tokens.add(String.valueOf(c));
				i++;
			}
		}
	}

	/** Adds a TableModel for each CREATE TABLE statement to tables. */
	public void parse(List tables) {
		// For CREATE INDEX ix ON emp (id), the scan stops at ( before any TABLE, so only
		// statements with TABLE ahead of a ; or ( are read.
		for (pos = 0; pos < tokens.size(); pos++) {
			if (is(pos, "CREATE")) {
				int p = pos + 1;
				while (p < tokens.size() && !is(p, "TABLE") && !is(p, ";") && !is(p, "(")) p++;
				if (p + 2 < tokens.size() && is(p, "TABLE")) {
					p++;
					if (is(p, "IF") && is(p + 1, "NOT") && is(p + 2, "EXISTS")) p += 3;
					while (p + 1 < tokens.size() && (tokens.get(p + 1).startsWith(".") || tokens.get(p).endsWith("."))) p++;
					if (p + 1 < tokens.size() && is(p + 1, "(")) {
						// pos moves to the first token inside the parentheses.
						pos = p + 2;
						tables.add(readTable(tokens.get(p)));
					}
				}
			}
		}
	}

	private TableModel readTable(String name) {
		TableModel table = new TableModel();
		table.setTableName(name.substring(name.lastIndexOf('.') + 1));
		// For (ID INT, NAME VARCHAR(20)) the parts are [ID, INT] and [NAME, VARCHAR, (, 20, )].
		// depth keeps inner parentheses and their commas within one part, and a ) at depth 0 ends
		// the table.
		while (pos < tokens.size() && !is(pos, ")")) {
			int depth = 0;
			List<String> def = new ArrayList<String>();
			for (; pos < tokens.size(); pos++) {
				String t = tokens.get(pos);
				if (t.equals("(")) depth++;
				if (t.equals(")")) {
					if (depth == 0) break;
					depth--;
				}
				if (t.equals(",") && depth == 0) {
					pos++;
					break;
				}
				def.add(t);
			}
			ColumnModel column = readColumn(def);
			if (column != null) {
				table.addChild(column);
			}
		}
		return table;
	}

	private ColumnModel readColumn(List<String> def) {
		// Parts shorter than two tokens, and table constraints, give no column.
		if (def.size() < 2) return null;
		String first = def.get(0).toUpperCase();
		if (first.equals("CONSTRAINT") || first.equals("PRIMARY") || first.equals("UNIQUE") || first.equals("FOREIGN")
				|| first.equals("CHECK") || first.equals("KEY") || first.equals("INDEX")) {
			return null;
		}
		ColumnModel column = new ColumnModel();
		column.setColumnName(def.get(0));
		String type = def.get(1).toUpperCase();
		int next = 2;
		// For the two-word types, DOUBLE PRECISION maps as DOUBLE and CHARACTER VARYING as
		// VARCHAR, so the size is looked for one token later.
		if (type.equals("DOUBLE") && def.size() > 2 && def.get(2).equalsIgnoreCase("PRECISION")) next++;
		if ((type.equals("CHARACTER") || type.equals("CHAR")) && def.size() > 2 && def.get(2).equalsIgnoreCase("VARYING")) {
			type = "VARCHAR";
			next++;
		}
		column.setColumnDataType(toSqlType(type));
		// DECIMAL(10,2) gives size 10 and digits 2, while a type without parentheses leaves both
		// unset.
		if (def.size() > next + 1 && def.get(next).equals("(")) {
			column.setColumnSize(toInt(def.get(next + 1)));
			if (def.size() > next + 3 && def.get(next + 2).equals(",")) {
				column.setColumnDigits(toInt(def.get(next + 3)));
			}
		}
		return column;
	}

	private static int toSqlType(String type) {
		// Prefix matches accept variants such as VARCHAR2 or TIMESTAMPTZ, and any type not listed
		// maps to Types.OTHER.
		if (type.startsWith("VARCHAR") || type.startsWith("NVARCHAR") || type.equals("TEXT") || type.equals("STRING")) return Types.VARCHAR;
		if (type.equals("CHAR") || type.equals("NCHAR") || type.equals("CHARACTER") || type.equals("BPCHAR")) return Types.CHAR;
		if (type.equals("CLOB") || type.equals("NCLOB") || type.equals("LONG")) return Types.CLOB;
		if (type.equals("NUMBER") || type.equals("NUMERIC") || type.equals("DECIMAL") || type.equals("DEC")) return Types.DECIMAL;
		if (type.equals("INT") || type.equals("INTEGER") || type.equals("INT4") || type.equals("SERIAL")) return Types.INTEGER;
		if (type.equals("SMALLINT") || type.equals("INT2")) return Types.SMALLINT;
		if (type.equals("BIGINT") || type.equals("INT8") || type.equals("BIGSERIAL")) return Types.BIGINT;
		if (type.equals("FLOAT") || type.equals("FLOAT8") || type.equals("DOUBLE")) return Types.DOUBLE;
		if (type.equals("REAL") || type.equals("FLOAT4")) return Types.REAL;
		if (type.equals("DATE")) return Types.DATE;
		if (type.equals("TIME")) return Types.TIME;
		if (type.startsWith("TIMESTAMP") || type.equals("DATETIME")) return Types.TIMESTAMP;
		if (type.equals("BOOLEAN") || type.equals("BOOL") || type.equals("BIT")) return Types.BOOLEAN;
		if (type.equals("BLOB") || type.equals("BYTEA") || type.equals("RAW") || type.equals("VARBINARY")) return Types.BLOB;
		return Types.OTHER;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// A size that is not a number, as in VARCHAR(MAX), becomes 0.
			return 0;
		}
	}

	/**
	 * The check ignores case and is bounds-checked, so a lookahead past the last token is simply
	 * false.
	 */
	private boolean is(int p, String word) {
		return p < tokens.size() && tokens.get(p).equalsIgnoreCase(word);
	}
}
