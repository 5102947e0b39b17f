package jp.co.eldeto.fw.producer.database.sql.input.model;

import org.eclipse.draw2d.Label;

/**
 * This class represents the link model
 */
public class ConnectionModelInput extends DBBaseModelInput {
	private DBBaseModelInput source;

	private DBBaseModelInput target;

	/**
	 * ConnectionEditPartInput copies the bracketed column index into its row only while this is
	 * still 0.
	 */
	protected int index = 0;

	private Label targetMultiplicityLabel;
	
	/**
	 * Constructor
	 */
	public ConnectionModelInput(DBBaseModelInput newSource, DBBaseModelInput newTarget) {
		// Both ends must be ColumnModelInput, or the casts below throw ClassCastException.
		// Creating a link also records it in the source's outgoing list and the target's incoming
		// list.
		source = newSource;
		target = newTarget;

		((ColumnModelInput) source).addOut(this);
		((ColumnModelInput) target).addIncome(this);
	}

	/**
	 * Returns the source model
	 */
	public DBBaseModelInput getSource() {
		return source;
	}
/**
	 * Sets the source model
	 */
	public void setSource(DBBaseModelInput newSource) {
		// Only the field changes here. The old and new columns' link lists are left as they are,
		// so detachSource and attachSource must be called to move the link.
		source = newSource;
	}
	
	/**
	 * Returns the target Model
	 */
	public DBBaseModelInput getTarget() {
		return target;
	}

	/**
	 * Sets the target Model
	 */
	public void setTarget(DBBaseModelInput newTarget) {
		target = newTarget;
	}

	/**
	 * Remove the link from the source model
	 */
	public void detachSource() {
		((ColumnModelInput) source).removeOutConnection(this);

	}

	/**
	 * Remove the link from the target model
	 */
	public void detachTarget() {
		((ColumnModelInput) target).removeTargetConnection(this);
	}

	/**
	 * Add the link to the source model
	 */
	public void attachSource() {
		// Checking membership first means attaching an already attached link does not list it
		// twice.
		if (!((ColumnModelInput) source).getOuts().contains(this))
			((ColumnModelInput) source).addOut(this);
	}

	/**
	 * Add the link to the target model
	 */
	public void attachTarget() {
		if (!((ColumnModelInput) target).getIncomes().contains(this))
			((ColumnModelInput) target).addIncome(this);
	}
	
	public int getIndex(){
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

	public Label getTargetMultiplicityLabel() {
		return this.targetMultiplicityLabel;
	}

	public void setTargetMultiplicityLabel(Label targetMultiplicityLabel) {
		this.targetMultiplicityLabel = targetMultiplicityLabel;
	}
}
