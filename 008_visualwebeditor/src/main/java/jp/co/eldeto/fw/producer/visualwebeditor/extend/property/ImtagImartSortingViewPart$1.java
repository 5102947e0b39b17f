/*
 * Declares an empty package-private class in this package; it has no fields, constructors or
 * methods.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

class ImtagImartSortingViewPart$1 {
}
