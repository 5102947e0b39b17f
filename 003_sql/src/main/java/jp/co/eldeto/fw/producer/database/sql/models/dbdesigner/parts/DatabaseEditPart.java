/*
 * Acts as the root of the table diagram: a freeform layer with XY layout whose children are the
 * database model's tables, and an EMF adapter on that model that refreshes children when tables
 * are added or removed. It also tracks a primary table, mirrors its name into editTableModel, and
 * moves table join entries into and out of that model when the primary changes. ConnectionEditPart
 * reads and sets the primary through the public getter and setter.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.TableCreateCommand;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.TableSetConstraintCommand;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DatabaseImpl;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

public class DatabaseEditPart extends AbstractGraphicalEditPart implements Adapter {
	private Notifier target;
	/**
	 * oldPrimaryTable keeps the previous primary so updatePrimaryTable can add its join entry back
	 * to editTableModel.
	 */
	private Table primaryTable;
	private Table oldPrimaryTable;

	public void activate() {
		if ( !isActive() ) {
			hookIntoModel( getCastedModel() );
			super.activate();
		}
	}

	protected void createEditPolicies() {
		this.installEditPolicy( EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy() );
		this.installEditPolicy( EditPolicy.LAYOUT_ROLE, new ShapesXYLayoutEditPolicy() );
	}

	protected IFigure createFigure() {
		Figure f = new FreeformLayer();
		f.setBorder( new MarginBorder( 3 ) );
		f.setLayoutManager( new FreeformLayout() );
		return f;
	}

	public void deactivate() {
		if ( isActive() ) {
			unhookFromModel( getCastedModel() );
			super.deactivate();
		}
	}

	private DatabaseImpl getCastedModel() {
		return (DatabaseImpl)this.getModel();
	}

	protected List getModelChildren() {
		return this.getCastedModel().getTables();
	}

	/**
	 * Maps layout requests to commands: bounds changes on tables become TableSetConstraintCommand
	 * and creating a Table becomes TableCreateCommand, while adding an existing part, the
	 * request-less constraint change and dependant deletion return null, so GEF offers no command
	 * for them.
	 */
	private class ShapesXYLayoutEditPolicy extends XYLayoutEditPolicy {

		protected Command createAddCommand(EditPart child, Object constraint) {
			return null;
		}

		protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
			if ( child instanceof TableEditPart && constraint instanceof Rectangle ) {
				return new TableSetConstraintCommand( (Table)child.getModel(), request, (Rectangle)constraint );
			}
			return super.createChangeConstraintCommand(request, child, constraint);
		}

		protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
			return null;
		}

		protected Command getCreateCommand(CreateRequest request) {
			Object childClass = request.getNewObject();
			if ( childClass instanceof Table ) {
				// A plain click gives no size, so new tables default to 150 by 120.
				if ( request.getSize() == null) {
					request.setSize(new Dimension(150, 120));
				}
				return new TableCreateCommand( getCastedModel(), request );
			}
			return null;
		}

		protected Command getDeleteDependantCommand(Request request) {
			return null;
		}

	}

	private void hookIntoModel(EObject model) {
		if ( model != null ) {
			model.eAdapters().add( this );
		}
	}

	private void unhookFromModel(EObject model) {
		if ( model != null ) {
			model.eAdapters().remove( this );
		}
	}

	/**
	 * Only ADD and REMOVE on the tables feature act; children are refreshed first so
	 * updatePrimaryTable walks edit parts that match the current tables.
	 */
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		int featureId = notification.getFeatureID(DbdesignerPackage.class);
		if ( ( type == Notification.ADD ) || ( type == Notification.REMOVE ) ) {
			switch ( featureId ) {
				case DbdesignerPackage.DATABASE__TABLES:
					refreshChildren();
					updatePrimaryTable();
					break;
					
				default:
			}

		}
	}

	public Notifier getTarget() {
		return this.target;
	}

	public void setTarget(Notifier newTarget) {
		this.target = newTarget;
	}

	public boolean isAdapterForType(Object type) {
		return this.getModel().getClass() == type;
	}
	
	/**
	 * Looks up a table by name without changing the primary; a null name or no match returns null.
	 */
	public Table getPrimaryTable (String tableName){
		List tableList = getModelChildren();
		for (int i=0;i<tableList.size(); i++){
			Table currTable = (Table)tableList.get(i);
			if (tableName != null && tableName.equals(currTable.getTableName())){
				return currTable;
			}
		}
		return null;
	}
	
	public Table getPrimaryTable (){
		if (getModelChildren()!=null && getModelChildren().size()>0){
			// Falls back to the first table when none is set or the set one is no longer among the
			// tables; with no tables the result is null.
			if (primaryTable == null || !getModelChildren().contains(primaryTable) ){
				primaryTable = (Table)getModelChildren().get(0);
			}
			return primaryTable;
		}else{
			return null;
		}
	}
	
	/**
	 * Always reruns updatePrimaryTable, which changes nothing if the name already matches
	 * editTableModel.
	 */
	public void setPrimaryTable (Table selTable ){
		oldPrimaryTable = primaryTable;
		primaryTable = selTable;
		
		updatePrimaryTable ();
	}
	
	private void updatePrimaryTable (){
		if(getPrimaryTable() != null){
			// Acts only when the name differs from the one recorded in editTableModel, so repeated
			// calls for the same table do nothing.
			if (getPrimaryTable().getTableName().equals(getCastedModel().editTableModel.getPrimaryTable()) == false){
				getCastedModel().editTableModel.setPrimaryTable(getPrimaryTable().getTableName());

				// For each child, cast to TableEditPart: the old primary's join entry is added
				// back, the new primary's entry is removed, and each tableConnection is told the
				// new primary.
				for (int i=0; i<getChildren().size(); i++){
					if(((Table)((TableEditPart)getChildren().get(i)).getModel()).equals(oldPrimaryTable)){
						TreeModel child = ((TableEditPart)getChildren().get(i)).editTableJoinModel;
						if (child != null){
							getCastedModel().editTableModel.addChild(child);
						}
					}
					if(((Table)((TableEditPart)getChildren().get(i)).getModel()).equals(primaryTable)){
						if(((TableEditPart)getChildren().get(i)).editTableJoinModel != null){
							((TableEditPart)getChildren().get(i)).editTableJoinModel.remove();
						}
					}
					
					if(((TableEditPart)getChildren().get(i)).tableConnection != null){
						((TableEditPart)getChildren().get(i)).tableConnection.setPrimaryTable(getPrimaryTable());
					}
				}
			}
		}else{
			// With no tables the recorded primary name becomes an empty string.
			getCastedModel().editTableModel.setPrimaryTable("");
		}
	}

}
