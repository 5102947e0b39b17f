package jp.co.eldeto.fw.producer.visualwebeditor.ole;

/**
 * Instances of this class store the type information for
 * an Ole FunctionDescription parameter.
 */
public class OleParameterDescription {
	/**
	 * Parameter name.
	 */
	public String name;
	/**
	 * flags describing a variable parameter list, an optional parameter, etc.
	 */
	public short flags;
	/**
	 * parameter type as defined in <code>Variant</code>. 
	 */
	public short type;
}
