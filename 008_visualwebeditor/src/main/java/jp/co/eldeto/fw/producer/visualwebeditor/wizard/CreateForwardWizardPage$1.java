/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

class CreateForwardWizardPage$1 {}
