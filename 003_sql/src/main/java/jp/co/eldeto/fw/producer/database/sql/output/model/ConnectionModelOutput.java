/*
 * Models a link between two column nodes. The constructor registers the link as an outgoing
 * connection of the source and an incoming one of the target, and the detach/attach methods remove
 * it from or re-add it to those same ends. Both ends are cast to ColumnModelOutput, so passing any
 * other DBBaseModelOutput subtype fails with ClassCastException.
 */
package jp.co.eldeto.fw.producer.database.sql.output.model;

import org.eclipse.draw2d.Label;

public class ConnectionModelOutput extends DBBaseModelOutput{
	
	private DBBaseModelOutput source,target;
	
	protected int index = 0;
	private Label targetMultiplicityLabel;

	public ConnectionModelOutput(DBBaseModelOutput source,DBBaseModelOutput target){
		this.source = source;
		this.target = target;
		((ColumnModelOutput)source).addOut(this);
		((ColumnModelOutput)target).addIncome(this);
	}
	public DBBaseModelOutput getSource() {
		return source;
	}
	/**
	 * Only replaces the field and does not move the connection between the columns' lists, so
	 * detachSource must run before this call and attachSource after it.
	 */
	public void setSource(DBBaseModelOutput source) {
		this.source = source;
	}
	public DBBaseModelOutput getTarget() {
		return target;
	}
	public void setTarget(DBBaseModelOutput target) {
		this.target = target;
	}
	
	public void detachSource(){
		((ColumnModelOutput)source).removeOutConnection(this);
	}
	
	/**
	 * Disconnects the connection from the target column
	 */
	public void detachTarget(){
		((ColumnModelOutput)target).removeTargetConnection(this);
	}
	
	/**
	 * Reconnects the connection to the source column
	 */
	public void attachSource(){		
		// The contains check stops the connection from being listed twice when attachSource is
		// called while it is already attached.
		if(!((ColumnModelOutput)source).getOuts().contains(this)){
			((ColumnModelOutput)source).addOut(this);	
		}
	}
	/**
	 * Reconnects the connection to the target column
	 */
	public void attachTarget(){	
		if(!((ColumnModelOutput)target).getIncomes().contains(this)){
			((ColumnModelOutput)target).addIncome(this);	
		}
	}
	
	public void setIndex( int index){
		this.index = index;
	}
	
	public int getIndex(){
		return index;
	}
	
	public Label getTargetMultiplicityLabel(){
		return targetMultiplicityLabel;
	}
	
	public void setTargetMultiplicityLabel(Label targetMultiplicityLabel){
		this.targetMultiplicityLabel = targetMultiplicityLabel;
	}	
}
