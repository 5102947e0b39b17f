/*
 * Links a tree node to a view column, given as view application, view name and field, and to an
 * action point, given as panel application, panel and action point, all held as plain strings.
 * Lookup methods turn those names into live models by asking FrameworkPlugin for the owning
 * application's template model and searching its children, and they return null as soon as any
 * step finds nothing. Each single setter fires its own property change event. The combined setters
 * setViewModel and setActionPointModel assign related fields directly and fire one event for the
 * first field found to differ. copy duplicates all six fields, while compare checks only the
 * view-side ones.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

public class ViewTreeModel extends TreeModel {
	static public final String ID = "view-tree-model";
	static public final String P_ID_VIEW					= "view-name";
	static public final String P_ID_VIEW_APPLICATION		= "view-application-name";
	static public final String P_ID_FIELD					= "field-name";
	static public final String P_ID_PANEL					= "panel-name";
	static public final String P_ID_PANEL_APPLICATION		= "panel-application-name";
	static public final String P_ID_ACTION_POINT			= "action-point";
	static public final String P_ID_ACTION_POINT_LABEL		= "action-point-label";

	/**
	 * Fields start empty, so on a fresh instance the equals checks in the combined setters and in
	 * compare have a non-null receiver.
	 */
	private String view					= "";
	private String viewApplication		= "";
	private String field				= "";
	private String panel				= "";
	private String panelApplication		= "";
	private String actionPoint			= "";

	public ViewTreeModel() {
		super( ID );
	}

	public String getActionPoint()
	{
		return actionPoint;
	}

	public String getViewApplication()
	{
		return viewApplication;
	}

	public String getView()
	{
		return view;
	}

	public void setActionPoint( String actionPoint )
	{
		String oldValue = this.actionPoint;
		this.actionPoint = actionPoint;
		propertyChangeSupport.firePropertyChange( P_ID_ACTION_POINT, oldValue, this.actionPoint );
	}

	public void setViewApplication( String application )
	{
		String oldValue = this.viewApplication;
		this.viewApplication = application;
		this.propertyChangeSupport.firePropertyChange( P_ID_VIEW_APPLICATION, oldValue, this.viewApplication );
	}

	/**
	 * ビュー名を設定します。
	 *
	 * @param view
	 */
	public void setView( String view )
	{
		String oldValue = this.view;
		this.view = view;
		this.propertyChangeSupport.firePropertyChange( P_ID_VIEW, oldValue, this.view );
	}

	public ViewModel getViewModel()
	{
		ViewModel result = null;

		// The template model is keyed by the view application, not by the panel application; if no
		// template model is found, the result stays null.
		TemplateModel templateModel = FrameworkPlugin.getTamplateModel( getViewApplication() );
		if ( templateModel != null ){
			// Finds the ViewModel child whose "view-name" property equals the stored view name.
			result = (ViewModel)templateModel.getChild( ViewModel.class, "view-name" , getView() );
		}

		return result;
	}

	public ViewColumnModel getViewColumnModel()
	{
		ViewModel viewModel = getViewModel();
		ViewColumnModel result = null;

		if ( viewModel != null ) {

			// Resolves in two steps, view model first and then the column whose "field-name"
			// matches; a null at either step yields null.
			result = (ViewColumnModel)viewModel.getChild(ViewColumnModel.class, "field-name", getField() );
		}

		return result;
	}

	public void setViewModel( ViewModel viewModel )
	{
		if ( viewModel != null ) {
			// A null argument clears both names to empty strings.
			setViewModel( viewModel.getOwnerApplication(), viewModel.getView() );
		} else {
			setViewModel( "", "" );
		}
	}

	public void setViewModel( String application, String view )
	{
		// Only one event fires. Example: the state is ("a","v1") and the call is ("b","v2");
		// viewApplication silently becomes "b" and only P_ID_VIEW fires, from v1 to v2. If only
		// the application differs, P_ID_VIEW_APPLICATION fires. If neither differs, nothing fires.
		if ( !this.view.equals( view ) ) {
			this.viewApplication = application;
			setView( view );
		} else {
			if ( !this.viewApplication.equals( application ) ) {
				setViewApplication( application );
			}
		}
	}

	public ActionPointModel getActionPointModel()
	{
		PanelModel panelModel = null;
		ActionPointModel result = null;
		// Walks template model, then the panel found by "panel-model-name", then the action point
		// found by "action-point-name"; any missing step leaves the result null.
		TemplateModel templateModel = FrameworkPlugin.getTamplateModel( getPanelApplication() );

		if ( templateModel != null ){
			panelModel = (PanelModel)templateModel.getChild( PanelModel.class, "panel-model-name", getPanel() );
		}

		if ( panelModel != null ) {
			result = (ActionPointModel)panelModel.getChild( ActionPointModel.class, "action-point-name", getActionPoint() );
		}

		return result;

	}

	public void setActionPointModel(ActionPointModel actionPointModel) {

		if ( actionPointModel != null ) {
			// Requires the action point's parent to be a PanelModel, since the cast and the reads
			// below rely on it.
			PanelModel panelModel = (PanelModel)actionPointModel.getParent();

			// Checks actionPoint, then panelApplication, then panel. The first one that differs
			// fires its event, and the other two are assigned without events. If all three already
			// match, nothing changes.
			if ( !this.actionPoint.equals( actionPointModel.getActionPoint() ) ) {

				panelApplication = panelModel.getOwnerApplication();
				panel = panelModel.getPanel();
				setActionPoint( actionPointModel.getActionPoint() );

			} else {

				if ( !panelApplication.equals( panelModel.getOwnerApplication() ) ) {
					panel = panelModel.getPanel();
					actionPoint = actionPointModel.getActionPoint();
					setPanelApplication( panelModel.getOwnerApplication() );

				} else {

					if ( !panel.equals( panelModel.getPanel() ) ) {
						panelApplication = panelModel.getOwnerApplication();
						actionPoint = actionPointModel.getActionPoint();
						setPanel( panelModel.getPanel() );
					}
				}
			}

		} else {
			// Clearing resets all three fields but fires only the action point event.
			panelApplication = "";
			panel = "";
			setActionPoint( "" );
		}
	}

	/**
	 * パネル名を返します。
	 *
	 * @return
	 */
	public String getPanel()
	{
		return panel;
	}


	/**
	 * パネルのアプリケーション名を返します。
	 *
	 * @return
	 */
	public String getPanelApplication()
	{
		return panelApplication;
	}

	/**
	 * パネル名を設定します。
	 *
	 * @param panel
	 */
	public void setPanel( String panel )
	{
		String oldValue = this.panel;
		this.panel = panel;
		propertyChangeSupport.firePropertyChange( ViewTreeModel.P_ID_PANEL, oldValue, this.panel );
	}

	/**
	 * パネルのアプリケーション名を設定します。
	 *
	 * @param panelApplication
	 */
	public void setPanelApplication( String panelApplication )
	{
		String oldValue = this.panelApplication;
		this.panelApplication = panelApplication;
		propertyChangeSupport.firePropertyChange( ViewTreeModel.P_ID_PANEL_APPLICATION, oldValue, this.panelApplication );
	}

	@Override
	protected void copy( TreeModel target ) {
		super.copy(target);

		ViewTreeModel model = (ViewTreeModel)target;

		// Using setters means the target fires a property change event for each copied field.
		model.setView(getView());
		model.setViewApplication(getViewApplication());
		model.setField(getField());
		model.setPanel(getPanel());
		model.setPanelApplication(getPanelApplication());
		model.setActionPoint(getActionPoint());
	}

	public String getField()
	{
		return field;
	}

	public void setField( String field )
	{
		String oldValue = this.field;
		this.field = field;
		propertyChangeSupport.firePropertyChange( P_ID_FIELD, oldValue, this.field );
	}

	@Override
	public String getLabel()
	{
		// The label is read from the resolved column each time, and it is empty when the column
		// can't be resolved.
		ViewColumnModel vcm = getViewColumnModel();
		if ( vcm != null ) {
			return vcm.getLabel();
		} else {
			return "";
		}
	}

	/**
	 * Derived like getLabel, but from the action point model resolved through the panel
	 * application and panel.
	 */
	public String getActionPointLabel()
	{
		ActionPointModel apm = getActionPointModel();
		if ( apm != null ) {
			return apm.getLabel();
		} else {
			return "";
		}
	}


	/**
	 * モデルが等しいか判定します。<br>
	 *
	 * @param model
	 * @return
	 */
	public boolean compare( ViewTreeModel model )
	{
		// Equality depends only on view, view application and field; the panel and action point
		// fields are ignored.
		if ( !model.getView().equals( getView() )) {
			return false;
		}

		if ( !model.getViewApplication().equals( getViewApplication() )) {
			return false;
		}

		if ( !model.getField().equals( getField() )) {
			return false;
		}

		return true;
	}
}
