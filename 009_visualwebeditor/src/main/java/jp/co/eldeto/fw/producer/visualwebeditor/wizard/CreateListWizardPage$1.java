/*
 * Declares an empty class, with no fields, methods or behaviour.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

class CreateListWizardPage$1 {}
