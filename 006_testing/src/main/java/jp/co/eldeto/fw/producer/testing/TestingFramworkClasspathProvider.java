/*
 * Launch classpath provider that behaves exactly like JDT's standard classpath provider.
 */
package jp.co.eldeto.fw.producer.testing;

import org.eclipse.jdt.launching.StandardClasspathProvider;

public class TestingFramworkClasspathProvider extends StandardClasspathProvider {

	public TestingFramworkClasspathProvider() {
	}

}
