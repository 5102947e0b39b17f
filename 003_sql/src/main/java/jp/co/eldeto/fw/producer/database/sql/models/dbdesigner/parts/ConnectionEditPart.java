/*
 * Draws a connection between two table columns as a two-pixel polyline routed through bendpoints,
 * with polygon decorations at both ends, and keeps a join entry for it in the shared
 * editTableModel. An inner EMF adapter is added to the connection model on activate and removed on
 * deactivate. Attaching that adapter, and every later SET of the label or relation, runs update,
 * which rebuilds the entry's index, relation, joined table name and condition text. The work
 * relies on the parent DatabaseEditPart's primary table and on each TableEditPart's own join
 * entry, which is dropped once a connection covers that table.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableJoinModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ConnectionImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.ConnectionEditPolicy;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.swt.graphics.FontData;

public class ConnectionEditPart extends AbstractConnectionEditPart {
	/**
	 * One adapter instance is kept per edit part so that unhookFromModel removes exactly the
	 * object hookIntoModel added.
	 */
	private ConnectionAdapter adapter = new ConnectionAdapter(this);
	private ConnectionDirectEditManager manager;
	
	public Label targetMultiplicityLabel;

	/**
	 * Join entry this connection currently owns in editTableModel; update replaces it, and other
	 * connections' edit parts reach it through the adapter's editPart field.
	 */
	private EditTableJoinModel editTableJoinModel;
	
	/**
	 * Records which feature last changed: 0 for the label, 3 for the relation.
	 */
	private int changedProperty;
	
	/**
	 * Held in the connection model's eAdapters; its editPart field lets code go from a
	 * connection's first adapter back to its edit part, as update does.
	 */
	private class ConnectionAdapter implements Adapter {

		private ConnectionEditPart editPart;

		private Notifier target;
		
		public ConnectionAdapter(ConnectionEditPart part) {
			this.editPart = part;
		}
		
		public void notifyChanged(Notification notification) {
			int type = notification.getEventType();
			// The feature ID is resolved against DbdesignerPackage so it can be compared with its
			// CONNECTION__ constants.
			int featureId = notification.getFeatureID(DbdesignerPackage.class);
			
			// Only SET events are handled; ADD, REMOVE and all other event types are ignored.
			if ( type == Notification.SET ) {
				switch ( featureId ) {
					case DbdesignerPackage.CONNECTION__LABEL:
						changedProperty = 0;
						update( getCastedModel() );
						break;
						
					case DbdesignerPackage.CONNECTION__RELATION:
						changedProperty = 3;
						update( getCastedModel() );
						break;
						
					default:
							
				}

				((PolylineConnection)ConnectionEditPart.this.getFigure()).setLineStyle( Graphics.LINE_SOLID ); 
				// Every SET, whatever the feature, resets the line style to solid and then
				// refreshes the figure.
				ConnectionEditPart.this.refreshVisuals();
			}
		}

		/**
		 * EMF calls this when the adapter is added to the connection's eAdapters, so hooking in
		 * during activate builds the join entry at once; the target is stored only after update
		 * has run.
		 */
		public void setTarget(Notifier newTarget) {
			Connection newConn =(Connection)newTarget;
			ConnectionEditPart.this.update( newConn );
			this.target = newTarget;
		}

		public boolean isAdapterForType(Object type) {
			// Matches only when asked for the exact runtime class of the model object.
			return ConnectionEditPart.this.getModel().getClass() == type;
		}

		public Notifier getTarget() {
			return target;
		}
	}
	
	
	/**
	 * The guard keeps a repeated activate from adding the adapter a second time.
	 */
	public void activate() {
		if ( !isActive() ) {
			hookIntoModel( getCastedModel() );
			super.activate();
		}
	}

	private void hookIntoModel(EObject model) {
		if ( model != null ) {
			model.eAdapters().add( this.adapter );
		}
	}

	private void unhookFromModel(EObject model) {
		if ( model != null ) {
			model.eAdapters().remove( this.adapter );
		}
	}

	/**
	 * Endpoint handles let the ends be dragged; ConnectionEditPolicy receives connection-level
	 * requests.
	 */
	protected void createEditPolicies() {
		this.installEditPolicy( EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy() );
		this.installEditPolicy( EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() );
	}

	protected IFigure createFigure() {
		PolylineConnection conn = new PolylineConnection();
	    conn.setConnectionRouter( new BendpointConnectionRouter() ); 
	    conn.setTargetDecoration( new PolygonDecoration());
	    conn.setLineWidth( 2 );
	    
	    PointList vPoints = new PointList (); 
	    PolygonDecoration decoration = new PolygonDecoration (); 
	    conn.setSourceDecoration( decoration );

	    FontData fd = new FontData() ;
	    fd.setHeight(8);
	    fd.setName("Arial");
	    fd.setStyle(org.eclipse.swt.SWT.BOLD);

	    ConnectionEndpointLocator relationshipLocator = new ConnectionEndpointLocator(conn, true);
	    relationshipLocator.setUDistance(15);
	    relationshipLocator.setVDistance(-30);

		return conn;
	}

	
	public void deactivate() {
		if ( isActive() ) {
			unhookFromModel( getCastedModel() );
			super.deactivate();
		}
	}

	/**
	 * The concrete ConnectionImpl is needed because editTableModel, setIndex and
	 * getTreeModelForGefModel are used on it.
	 */
	public ConnectionImpl getCastedModel() {
		return (ConnectionImpl)this.getModel();
	}
	
	// Rebuilds the join model for this connection; a null connection means it was removed.
	private void update (Connection conn){
		Integer index = new Integer (0);
		// Looks up the join entry already registered for this model in editTableModel; null means
		// none exists yet.
		editTableJoinModel = (EditTableJoinModel)getCastedModel().getTreeModelForGefModel(getCastedModel(), getCastedModel().editTableModel, null);
		
		// getSource() is a column-level edit part whose parent is the TableEditPart and whose
		// grandparent is the DatabaseEditPart.
		DatabaseEditPart databaseEdit = ((DatabaseEditPart)getSource().getParent().getParent());
		// With no connection and a primary table left without any connections, the first table in
		// model order with incoming connections becomes primary; for each of its connections the
		// target table's own join entry is removed and the connection's entry is renamed to the
		// target table. This relies on index 0 of each eAdapters list holding the edit part's
		// adapter.
		if((conn == null && databaseEdit.getPrimaryTable().getSourceConn().size()==0 && databaseEdit.getPrimaryTable().getTargetConn().size()==0) ){
			for (int i=0; i<databaseEdit.getModelChildren().size(); i++){
				Table currTable = (Table)databaseEdit.getModelChildren().get(i);
				if(currTable.getTargetConn().size() > 0){
					databaseEdit.setPrimaryTable(currTable);
					for (int j=0; j<currTable.getTargetConn().size(); j++){
						Connection currConn = (Connection)currTable.getTargetConn().get(j);
						((TableEditPart)(currConn.getTarget().eContainer().eAdapters().get(0))).editTableJoinModel.remove();
						((ConnectionAdapter)currConn.eAdapters().get(0)).editPart.editTableJoinModel.setTableName(currConn.getTarget().getParentName());
					}
					break;
				}
			}
		}
		
		// An existing entry keeps its position: its index is saved, it is removed, and it is
		// rebuilt at the same index only if the connection still exists.
		if (editTableJoinModel != null){
			index = editTableJoinModel.getIndex();
			editTableJoinModel.remove();
			
			if (conn != null){
				updateConnection (conn, index);
			}
		}else{
			// A new entry goes after all others: with indexes 1 and 3 present the new index is 4,
			// with none it is 1; the index is also written back to the connection model.
			List editTableJoinModelList = getCastedModel().editTableModel.getEditTableJoinModelList();
			Integer bigestIndex = new Integer (0);
			for (int m=0; m<editTableJoinModelList.size(); m++){
				EditTableJoinModel currEditTableJoinModel = (EditTableJoinModel)editTableJoinModelList.get(m);
				if (currEditTableJoinModel.getIndex().intValue() > bigestIndex.intValue()){
					bigestIndex = currEditTableJoinModel.getIndex();
				}
			}
			
			index = new Integer (bigestIndex.intValue() + 1);
			getCastedModel().setIndex(index);
			updateConnection (conn, index);
		}
	}

	/**
	 * Builds a fresh join entry and registers it; a null connection adds nothing.
	 */
	private void updateConnection (Connection conn, Integer index){
		String soureceTableName = null;
		if(conn!= null){
			editTableJoinModel = new EditTableJoinModel();
			editTableJoinModel.setIndex(index);
			// A relation found on a connection between the same two tables wins over this
			// connection's own, so parallel connections end up with one relation.
			String uniformRelationText = uniformConnectionRelation (conn);
			if(uniformRelationText == null ){
				editTableJoinModel.setRelation(conn.getRelation());
			}else{
				editTableJoinModel.setRelation(uniformRelationText);
			}
			// The table-level join entries are read before any changes so they can be dropped
			// after the connection's entry is added.
			EditTableJoinModel sourceTableJoinModel = ((TableEditPart)getSource().getParent()).editTableJoinModel;
			EditTableJoinModel targetTableJoinModel = ((TableEditPart)getTarget().getParent()).editTableJoinModel;
			
			DatabaseEditPart databaseEdit = ((DatabaseEditPart)getSource().getParent().getParent());
			
			// Counts incoming connections across all tables; at one or none this connection is the
			// only one, so its source table becomes primary.
			int totalConns = 0;
			for (int i=0; i<databaseEdit.getModelChildren().size(); i++){
				Table currTable = (Table)databaseEdit.getModelChildren().get(i);
				if(currTable.getTargetConn().size() > 0){
					totalConns += currTable.getTargetConn().size();
				}
			}
			if (totalConns <= 1){
				databaseEdit.setPrimaryTable((Table)getCastedModel().getSource().eContainer());
			}
			
			Table sourceTable =(Table)conn.getSource().eContainer();
			Table targetTable =(Table)conn.getTarget().eContainer();
			
			// Chooses the table the entry names. Neither end primary: the source if the target
			// already links to the primary table, else the target. Only the source primary: the
			// target. Target primary: the source.
			if (!targetTable.getTableName().equals(((DatabaseEditPart)getTarget().getParent().getParent()).getPrimaryTable().getTableName()) && !sourceTable.getTableName().equals(((DatabaseEditPart)getTarget().getParent().getParent()).getPrimaryTable().getTableName())){
				boolean isRelation2PrimaryTable = isRelation2PrimaryTable ((Table)conn.getSource().eContainer(), (Table)conn.getTarget().eContainer(), databaseEdit.getPrimaryTable());
				
				if (isRelation2PrimaryTable == true){
					soureceTableName = sourceTable.getTableName();
					editTableJoinModel.setTableName(sourceTable.getTableName());
				}else{
					soureceTableName = sourceTable.getTableName();
					editTableJoinModel.setTableName(targetTable.getTableName());
				}
			}else if (!targetTable.getTableName().equals(((DatabaseEditPart)getTarget().getParent().getParent()).getPrimaryTable().getTableName())){
				soureceTableName = sourceTable.getTableName();
				editTableJoinModel.setTableName(targetTable.getTableName());
			}else{
				if (sourceTable.getTableName() != null){
					soureceTableName = sourceTable.getTableName();
					editTableJoinModel.setTableName(sourceTable.getTableName());
				}else{
					soureceTableName = ((Table)conn.getSource().eContainer()).getTableName();
					editTableJoinModel.setTableName(((Table)conn.getSource().eContainer()).getTableName());
				}
			}

			// Example: source table EMP column DEPT_ID, label =, target table DEPT column ID gives
			// EMP.DEPT_ID=DEPT.ID; the label is inserted with no spacing.
			String connditionStr = soureceTableName + "." + conn.getSource().getName() + conn.getLabel() + targetTable.getTableName() + "." + conn.getTarget().getName();
			editTableJoinModel.setCondition(connditionStr);
			
			getCastedModel().editTableModel.addChild(editTableJoinModel);

			// The connection's entry now covers both tables, so their own table-level entries are
			// removed.
			if (sourceTableJoinModel != null){
				sourceTableJoinModel.remove();
			}
			if(targetTableJoinModel != null ){
				targetTableJoinModel.remove();
			}
		}
	}
	
	/**
	 * Returns the relation of the first connection in the source table's target-connection list
	 * whose target column belongs to targetTable, or null if none; the connection passed in may
	 * itself be that match.
	 */
	private String uniformConnectionRelation (Connection conn){
		Table sourceTable = (Table)conn.getSource().eContainer();
		Table targetTable = (Table)conn.getTarget().eContainer();
		
		EList sourceConnList = sourceTable.getTargetConn();
		
		String reltion = null;
		for (int i=0; i<sourceConnList.size(); i++){
			Connection currConn = (Connection)sourceConnList.get(i);
			if(currConn.getTarget().eContainer().equals(targetTable)){
				return currConn.getRelation();
			}
		}
		
		return reltion;
	}
	
	/**
	 * True when any connection of table links to primaryTable by name: connections in its source
	 * list are checked at their source end, those in its target list at their target end.
	 */
	private boolean isRelation2PrimaryTable (Table sourceTable, Table table, Table primaryTable){
		List sourceList = table.getSourceConn();
		List targetList = table.getTargetConn();
		
		boolean isRelation2PrimaryTable = false;
		int numBetweenSourceAndTarget = 0;
		for (int i=0; i<sourceList.size(); i++){
			if(primaryTable.getTableName().equals(((Connection)sourceList.get(i)).getSource().getParentName())){
				isRelation2PrimaryTable = true;
			}
			if(sourceTable.getTableName().equals(((Connection)sourceList.get(i)).getSource().getParentName())){
				numBetweenSourceAndTarget++;
			}
		}
		for (int j=0; j<targetList.size(); j++){
			if(primaryTable.getTableName().equals(((Connection)targetList.get(j)).getTarget().getParentName())){
				isRelation2PrimaryTable = true;
			}
			if(sourceTable.getTableName().equals(((Connection)targetList.get(j)).getTarget().getParentName())){
				numBetweenSourceAndTarget++;
			}
		}
		
		if (isRelation2PrimaryTable == true){
			return true;
		} 
		
		return false;
	}
}
