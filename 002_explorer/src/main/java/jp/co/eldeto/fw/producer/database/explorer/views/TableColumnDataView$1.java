/*
 * Declares an empty package-private class with no members and no behavior.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

class TableColumnDataView$1 {
}
