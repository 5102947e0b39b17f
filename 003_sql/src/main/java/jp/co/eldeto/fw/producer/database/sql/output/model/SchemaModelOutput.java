/*
 * Top-level container model; it adds no state or behaviour to DBBaseModelOutput.
 */
package jp.co.eldeto.fw.producer.database.sql.output.model;

public class SchemaModelOutput extends DBBaseModelOutput{
	
	public SchemaModelOutput(){
		super();
	}

}
