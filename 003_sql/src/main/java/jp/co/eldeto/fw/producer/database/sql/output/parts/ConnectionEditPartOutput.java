/*
 * Edit part for a connection between two columns. It draws a two-pixel, bendpoint-routed polyline
 * with polygon decorations at both ends. As a side effect of building the figure, it records one
 * EditTableRowOutputModel row that pairs a table column with a model property. The row is appended
 * to the EditTableOutputModel held by the viewer's DBEditPartFactoryOutput, so that model must be
 * set on the factory before connections are displayed.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.DeleteConnectionEditPolicyOutput;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class ConnectionEditPartOutput extends AbstractConnectionEditPart {
			
	private ConnectionDirectEditManagerOutput manager;
	private EditTableRowOutputModel outputRowModel;
	private SchemaModelOutput schemaModel = null;
	protected IFigure createFigure() {
		PolylineConnection conn = new PolylineConnection();
		conn.setConnectionRouter(new BendpointConnectionRouter()); 		
		conn.setTargetDecoration(new PolygonDecoration());
		conn.setLineWidth(2);
		
		DBEditPartFactoryOutput factory = (DBEditPartFactoryOutput)getViewer().getEditPartFactory();
		outputRowModel = new EditTableRowOutputModel();
		ConnectionModelOutput connModel = (ConnectionModelOutput)getModel();
		ColumnModelOutput columnSource = (ColumnModelOutput)connModel.getSource();
		// Decides which end is the model side. A source column whose parent is the schema counts
		// as model; otherwise the source table's isModel flag decides. For example, if the source
		// sits in a table with isModel false, the target becomes iaxModel and the source becomes
		// iaxTable.
		boolean isModel = false;
		if(columnSource.getParent() instanceof SchemaModelOutput){
			isModel = true;
		}else{
			isModel = ((TableModelOutput)columnSource.getParent()).isModel();
		}
		
		ColumnModelOutput columnTarget = (ColumnModelOutput)connModel.getTarget();
		ColumnModelOutput iaxModel,iaxTable;
		
		if(isModel){
			iaxModel = columnSource;
			iaxTable = columnTarget;
		}else{
			iaxModel = columnTarget;
			iaxTable = columnSource;
		}		
		outputRowModel.setTableName(iaxTable.getParent().getName());
		// Only the table-side column name is trimmed; the model-side property name is stored as it
		// is.
		outputRowModel.setColumnName(iaxTable.getColumnName().trim());
		outputRowModel.setModelName(iaxModel.getParent().getName());
		outputRowModel.setPropertyName(iaxModel.getColumnName());
		
	    
		PolygonDecoration decoration = new PolygonDecoration();
		PointList decorationPointList = new PointList();
		conn.setSourceDecoration(decoration);
		
		FontData fd = new FontData();
		fd.setHeight(8);
		fd.setName("Arial");
		fd.setStyle(SWT.BOLD);
		ConnectionEndpointLocator relationshipLocator = new ConnectionEndpointLocator(conn,true);
		relationshipLocator.setUDistance(70);
		relationshipLocator.setVDistance(-1);
		
		// Each figure creation appends one row, so the table model gains one row for every
		// connection edit part whose figure is built.
		factory.getEditTableOutputModel().addChild(outputRowModel);
		
		return conn;
		
	}
	
	protected void createEditPolicies() {		
		// The endpoint policy gives the handles for dragging connection ends. CONNECTION_ROLE is
		// the role GEF asks for delete commands on connections.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE,new DeleteConnectionEditPolicyOutput());
	}
	
	
	/**
	 * Returns null until createFigure has run.
	 */
	public EditTableRowOutputModel getOutputRowModel() {
		return outputRowModel;
	}
}
