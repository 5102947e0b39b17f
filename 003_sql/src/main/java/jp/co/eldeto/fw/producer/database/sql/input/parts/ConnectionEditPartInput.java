/*
 * Edit part for a column-to-column link, whose figure is a two-pixel bendpoint polyline with
 * polygon decorations at both ends. Building that figure also records the link as an
 * EditTableRowInputModel row: it decides which end is the model side and which is the table side,
 * parses the table-side column label, and appends the row to the EditTableInputModel held by the
 * viewer's DBEditPartFactoryInput. Installed policies let the user drag endpoints, delete the link
 * and see selection feedback.
 */
package jp.co.eldeto.fw.producer.database.sql.input.parts;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ColumnCompentEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.DeleteConnectionEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;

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

/**
 * This class is the editpart for the connection part.<br>
 */
public class ConnectionEditPartInput extends AbstractConnectionEditPart {

    private ConnectionDirectEditManagerInput manager;
    /**
     * Text found between the first '[' and the first ']' of the table-side column name, filled in
     * by createFigure.
     */
    private String indexofnewconn;
    /**
     * Created in createFigure, so it is null until the figure has been built.
     */
    private EditTableRowInputModel inputRowModel;
    private SchemaModelInput schemaModel = null;

    /**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	@Override
	protected IFigure createFigure() {
        final PolylineConnection conn = new PolylineConnection();
        
        conn.setConnectionRouter(new BendpointConnectionRouter());
        conn.setTargetDecoration(new PolygonDecoration());
        conn.setLineWidth(2);

        // The cast requires the viewer to use DBEditPartFactoryInput, since its shared
        // EditTableInputModel receives the row below.
        DBEditPartFactoryInput factory = (DBEditPartFactoryInput)this.getViewer().getEditPartFactory();

        inputRowModel = new EditTableRowInputModel();
        
        ConnectionModelInput connModel = (ConnectionModelInput) this.getModel();
        ColumnModelInput columnSource = (ColumnModelInput) connModel.getSource();
        // The source end is the model side when its parent is a schema or a table flagged as a
        // model; otherwise the ends are swapped, so iaxModel always holds the model-side column.
        boolean isModel;
        if(columnSource.getParent() instanceof SchemaModelInput) {
            // 「SchemaModelInput」の場合は、TableModelInputのmodel=trueと同じ扱いとする。
            isModel = true;
        } else {
            isModel = ((TableModelInput)columnSource.getParent()).isModel();
        }
        ColumnModelInput columnTarget = (ColumnModelInput) connModel.getTarget();
        ColumnModelInput iaxModel;
        ColumnModelInput iaxTable;
        if (isModel) {
            iaxModel = columnSource;
            iaxTable = columnTarget;
        } else {
        	iaxModel = columnTarget;
            iaxTable = columnSource;
        }

        // Character code 9 is the tab that separates the column name from its bracketed index in a
        // column label.
        char[] c = {9};
        String tab = new String(c) ; 
        inputRowModel.setTableName(iaxTable.getParent().getName());
        String colname=iaxTable.getColumnName().trim();
        // For a label such as "USER_ID\t[3]" this gives index "3", and the next line gives column
        // name "USER_ID"; a label without ']' or without a tab makes substring throw
        // StringIndexOutOfBoundsException.
        indexofnewconn = colname.substring( colname.indexOf("[")+1,colname.indexOf("]"));
        inputRowModel.setColumnName(colname.substring( 0, colname.indexOf(tab)));
        inputRowModel.setModelName(iaxModel.getParent().getName());
        inputRowModel.setPropertyName(iaxModel.getColumnName());
        inputRowModel.setParameterName(iaxModel.getParameterLabel());

        PolygonDecoration decoration = new PolygonDecoration();
        PointList decorationPointList = new PointList();
        // The source end also gets a polygon decoration, so both ends of the line are marked.
        conn.setSourceDecoration(decoration);

        FontData fd = new FontData();
        fd.setHeight(8);
        fd.setName("Arial");
        fd.setStyle(SWT.BOLD);
        ConnectionEndpointLocator relationshipLocator = new ConnectionEndpointLocator(conn, true);
        relationshipLocator.setUDistance(70);
        relationshipLocator.setVDistance(-1);
        // Only a connection whose index is still the default 0 copies the parsed index into the
        // row.
        if(connModel.getIndex() == 0){
	        
        	inputRowModel.setIndex(indexofnewconn);
        }
        // Each figure built adds one row; if the factory's EditTableInputModel was never set, this
        // call fails with NullPointerException.
        factory.getEditTableInputModel().addChild(inputRowModel);

        return conn;
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	@Override
	protected void createEditPolicies() {
        // The endpoint policy gives handles for reconnecting, the CONNECTION_ROLE policy handles
        // deletion, and the last one supplies selection feedback.
        installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
        this.installEditPolicy(EditPolicy.CONNECTION_ROLE, new DeleteConnectionEditPolicyInput());
        this.installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE,
        				new ColumnCompentEditPolicyInput());
    }
    
	/**
	 * @return EditTableRowInputModel
	 */
	public EditTableRowInputModel getInputRowModel() {
		// Returns null until createFigure has run for this part.
		return inputRowModel;
	}

}
