/*
 * Holds an id and a name; only the id has a setter.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

public class TestBean {

	private String id;
	private String name;
	public void setId(String id) {
	    this.id = id;
	}	
}
