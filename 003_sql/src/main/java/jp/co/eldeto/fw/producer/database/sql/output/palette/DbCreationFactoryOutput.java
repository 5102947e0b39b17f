/*
 * GEF creation factory that builds an empty model object for the class it was given.
 * TableModelOutput and ColumnModelOutput are recognised, and any other class makes getNewObject
 * return null. getObjectType returns the class itself.
 */
package jp.co.eldeto.fw.producer.database.sql.output.palette;

import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.gef.requests.CreationFactory;

public class DbCreationFactoryOutput implements CreationFactory {
	
	private Class type;
	
	public DbCreationFactoryOutput(Class type){
		setType(type);
	}
	
	public Object getNewObject() {
		// The match is by exact class identity, so a subclass of either model class is not
		// recognised.
		if(type == TableModelOutput.class){
			return new TableModelOutput();
		}else if(type == ColumnModelOutput.class){
			return new ColumnModelOutput();
		}
		return null;
	}

	public Object getObjectType() {
		return getType();
	}

	private Class getType() {
		return type;
	}

	private void setType(Class type) {
		this.type = type;
	}
	

}
