/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

	class ImartJ2eeSubmitLinkViewPart$1 {
	}
