/*
 * Declares a public class with no fields, methods or behavior.
 */
package jp.co.eldeto.fw.producer.database.explorer.actions;

public class TableColumnDataAction {
}
