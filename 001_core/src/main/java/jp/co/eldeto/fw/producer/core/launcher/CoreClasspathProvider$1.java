/*
 * Declares an empty package-private class with no members.
 */
package jp.co.eldeto.fw.producer.core.launcher;

class CoreClasspathProvider$1 {

}
