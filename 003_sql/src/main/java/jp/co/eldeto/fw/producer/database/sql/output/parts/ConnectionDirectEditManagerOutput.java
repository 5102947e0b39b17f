/*
 * Empty class with no members; ConnectionEditPartOutput holds a field of this type.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

public class ConnectionDirectEditManagerOutput {
}
