/*
 * An empty class with no fields or methods.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

public class ImageURLSelectionClass {

}
