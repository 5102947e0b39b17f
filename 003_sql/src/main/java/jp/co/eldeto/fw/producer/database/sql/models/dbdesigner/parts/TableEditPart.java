/*
 * Shows one table of the diagram as a GEF edit part. It builds a TableFigure, turns the table's
 * columns into child edit parts and installs the component, container and direct-edit policies.
 * While active, the part sits in the table model's EMF adapter list, so notifyChanged answers
 * moves, resizes, renames and added or removed references by refreshing names, connections and
 * layout. On its first target, a table with no source or target connections is linked to the
 * diagram's primary table and gets a CROSS JOIN entry in the shared edit table model.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableJoinModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.TableConnection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.TableFigure;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.TableDirectEditPolicy;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.TableEditPolicy;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies.TableFlowLayoutEditPolicy;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.TextCellEditor;

public class TableEditPart extends AbstractGraphicalEditPart implements Adapter{

	private ConnectionAnchor anchor;

	/**
	 * The notifier last passed to setTarget. While it is still null, setTarget runs the one-time
	 * cross join setup.
	 */
	private Notifier target;

	protected TableDirectEditManager manager;

	/**
	 * This table's CROSS JOIN entry in the edit table model. It is kept in step with the table
	 * name and removed when the adapter leaves the model.
	 */
	public EditTableJoinModel editTableJoinModel;

	/**
	 * Links this table, as the secondary table, to the diagram's primary table. The table's first
	 * existing secondary connection is reused before a new one is made.
	 */
	public TableConnection tableConnection;

	@Override
	public void activate(){
		// The guard keeps the part from being added to eAdapters twice. Adding it makes EMF call
		// setTarget, so the cross join setup runs before super.activate.
		if(!isActive()){
			hookIntoModel(getCastedModel());
			super.activate();
		}
	}

	private void hookIntoModel(final EObject model){
		if(model != null){
			model.eAdapters().add(this);
		}
	}

	private void unhookFromModel(final EObject model){
		if(model != null){
			model.eAdapters().remove(this);
		}
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy( EditPolicy.COMPONENT_ROLE, new TableEditPolicy() );
		installEditPolicy( EditPolicy.CONTAINER_ROLE, new TableFlowLayoutEditPolicy() );
		installEditPolicy( EditPolicy.DIRECT_EDIT_ROLE, new TableDirectEditPolicy() );
	}

	@Override
	protected IFigure createFigure(){
		final IFigure f = createFigureForModel();
		return f;
	}

	private IFigure createFigureForModel(){
		if(getModel() instanceof Table){
			return new TableFigure(((Table)getModel()));
		}
		// Only Table models get a figure, and any other model stops figure creation with this
		// exception.
		throw new IllegalArgumentException();
	}

	@Override
	public void deactivate(){
		if(isActive()){
			// Removing the adapter makes EMF send it REMOVING_ADAPTER, and notifyChanged handles
			// that by dropping this table's join entry.
			unhookFromModel(getCastedModel());
			super.deactivate();
		}
	}

	private TableImpl getCastedModel(){
		return (TableImpl)getModel();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Class key){
		return super.getAdapter(key);
	}

	@Override
	protected void refreshVisuals(){
		// Children are refreshed first, so the column edit parts match getColumns before the
		// figure is renamed and laid out again.
		refreshChildren();
		((TableFigure)getFigure()).setName(getCastedModel().getTableName());
		// The model's x, y, width and height become the constraint the parent part uses to place
		// the figure.
		final Rectangle bounds = new Rectangle( getCastedModel().getX(),
												getCastedModel().getY(),
												getCastedModel().getWidth(),
												getCastedModel().getHeight());

		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), bounds);
	}

	public void notifyChanged(final Notification notification){
		final int type = notification.getEventType();
		final int featureId = notification.getFeatureID(DbdesignerPackage.class);

		switch(type){
		// For SET, X, Y, Width and Height mark the edit model dirty and then fall through, with no
		// break, into the TableName work: syncing names and refreshing visuals.
		case Notification.SET:{
			switch(featureId){
			case DbdesignerPackage.TABLE__X:
			case DbdesignerPackage.TABLE__Y:
			case DbdesignerPackage.TABLE__WIDTH:
			case DbdesignerPackage.TABLE__HEIGHT:
				//更新フラグはここにセット。
				getCastedModel().editTableModel.setDirty();
			case DbdesignerPackage.TABLE__TABLE_NAME:
				uddateChildTableName();
				refreshVisuals();
				break;
			}
			break;
		}
		// Feature ids 3 and 4 refresh the source or the target connections. Any other feature only
		// refreshes the visuals, which also refreshes the column children.
		case Notification.ADD:
		case Notification.REMOVE:{
			switch(featureId){
			case 3: refreshSourceConnections(); break;
			case 4: refreshTargetConnections(); break;
			}

			refreshVisuals();
			break;
		}
		case Notification.REMOVING_ADAPTER:{
			removeEditJoinModel();
			refreshVisuals();
			break;
		}
		}
	}

	public Notifier getTarget(){
		return target;
	}

	public void setTarget(final Notifier newTarget){

		// Setup runs only while no target has been set, and only for a table with neither source
		// nor target connections.
		if(target == null){
			if(testIfAddCrossJoinWhenInit()){
				final String primaryTable = getPrimaryTableName();
				if(getCastedModel().getSecondryConn().size() > 0){
					tableConnection = (TableConnection)getCastedModel().getSecondryConn().get(0);
				}else{
					tableConnection = DbdesignerFactory.eINSTANCE.createTableConnection();
				}
				// Without a primary table in the parent DatabaseEditPart, no connection or join
				// entry is made, although tableConnection is still assigned.
				final Table thePrimaryTable = ((DatabaseEditPart)getParent()).getPrimaryTable();
				if(thePrimaryTable != null){
					addTableConnection(thePrimaryTable, getCastedModel());
					// An existing CROSS JOIN entry with this table's name is reused, so the table
					// does not get a second entry.
					if(findEditJoinModel() != null){
						editTableJoinModel = findEditJoinModel();
					}else{
						editTableJoinModel = new EditTableJoinModel();
						editTableJoinModel.setCondition("");
						editTableJoinModel.setTableName(getCastedModel().getTableName());
						editTableJoinModel.setRelation("CROSS JOIN");
						// The new entry is added to the edit table model only when this table is
						// not the primary one. For example, with primary "ORDERS", the table
						// "ITEMS" adds its entry but "ORDERS" does not.
						if(primaryTable != null && !primaryTable.equals(getCastedModel().getTableName()))
							getCastedModel().editTableModel.addChild(editTableJoinModel);
					}
				}
			}
		}

		target = newTarget;
	}

	public boolean isAdapterForType(final Object type){
		return (getModel() == type);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List getModelChildren(){
		return getCastedModel().getColumns();
	}

	@Override
	public IFigure getContentPane(){
		return ((TableFigure)getFigure()).getContainerFigure();
	}

	@Override
	public void performRequest(final Request req) {
		if (req.getType().equals(RequestConstants.REQ_OPEN)) {
			// Only REQ_OPEN, a double-click, is handled. The manager places a TextCellEditor over
			// the table figure.
			if(manager == null) {
				final TableFigure figure = (TableFigure) getFigure();
				manager = new TableDirectEditManager(this, TextCellEditor.class, new TableCellEditorLocator(figure));
			}
			manager.show();
		}
	}

	/** The primary table's name, or null while the diagram has no primary table. */
	private String getPrimaryTableName(){
		Table primaryTable = ((DatabaseEditPart)getParent()).getPrimaryTable();
		return primaryTable == null ? null : primaryTable.getTableName();
	}

	/**
	 * columnのparentNameの値変更用
	 */
	private void uddateChildTableName(){
		final String primaryTable = getPrimaryTableName();
		// When this table is the primary table, its possibly new name is copied into the edit
		// table model.
		if(primaryTable != null && primaryTable.equals(getCastedModel().getTableName())){
			getCastedModel().editTableModel.setPrimaryTable(getCastedModel().getTableName());
		}
		// Every child is cast to ColumnEditPart, which holds because getModelChildren supplies
		// only columns. Each column then takes the current table name as its parent name.
		final List<ColumnEditPart> columnEditPartList = getChildren();
		for(int i = 0; i < columnEditPartList.size(); i++){
			final ColumnEditPart currEditPart = columnEditPartList.get(i);
			final Column currColumn = (Column)currEditPart.getModel();
			currColumn.setParentName(getCastedModel().getTableName());
		}
		if(editTableJoinModel != null)
			editTableJoinModel.setTableName(getCastedModel().getTableName());
	}

	private void addTableConnection(final Table primaryTable, final Table scecondryTable){
		tableConnection.setPrimaryTable(primaryTable);
		tableConnection.setSecondryTable(scecondryTable);
		primaryTable.getPrimaryConn().add(tableConnection);
		scecondryTable.getSecondryConn().add(tableConnection);
	}

	private void updateEditJoinModel(){
		final TableEditPart currParent = (TableEditPart)getParent();
		if(currParent.editTableJoinModel != null){

		}
	}

	/**
	 * editTableJoinModelを削除する。
	 *
	 */
	public void removeEditJoinModel(){
		if(editTableJoinModel != null){
			editTableJoinModel.remove();
		}
	}

	/**
	 * 自身のEditTableJoinModelを探して返す。
	 * @return EditTableJoinModel
	 */
	public EditTableJoinModel findEditJoinModel(){
		// Returns the first entry whose relation is "CROSS JOIN" and whose table name matches this
		// table. For example, entries INNER JOIN ITEMS and CROSS JOIN ITEMS give the second one.
		final List joinModelList = getCastedModel().editTableModel.getEditTableJoinModelList();
		for(int i = 0; i < joinModelList.size(); i++){
			final EditTableJoinModel joinModel = (EditTableJoinModel)joinModelList.get(i);
			if(joinModel.getRelation().equals("CROSS JOIN") && joinModel.getTableName().equals(getCastedModel().getTableName())){
				return joinModel;
			}
		}
		return null;
	}

	/**
	 * tableがtarget,sourceにconnectionを持たないときはtrueを
	 * そうでないときはfalseを返す。
	 */
	private boolean testIfAddCrossJoinWhenInit(){

		// A null list counts the same as an empty one. A single connection on either side makes
		// the result false.
		if((((Table)getModel()).getSourceConn() == null || ((Table)getModel()).getSourceConn().size() <= 0) && (((Table)getModel()).getTargetConn() == null || ((Table)getModel()).getTargetConn().size() <= 0)){
			return true;
		}else{
			return false;
		}

	}
}
