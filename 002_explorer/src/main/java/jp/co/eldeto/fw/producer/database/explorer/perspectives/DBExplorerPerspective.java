/*
 * Builds the initial layout of the DB explorer perspective around the editor area: the explorer
 * view docks in a folder on its left and the table data view in a folder below it.
 */
package jp.co.eldeto.fw.producer.database.explorer.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * DBエクスプローラ パースペクティブ<br>
 *
 */
public class DBExplorerPerspective implements IPerspectiveFactory{
	public static final String DBEXPLORER_VIEW = "jp.co.eldeto.fw.producer.database.explorer.views.DBExplorerView";
	public static final String TABLE_DATA_VIEW = "jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView";
	public static final String NEW_DBCONNECTION_WIZARD = "jp.co.eldeto.fw.producer.database.explorer.wizards.DBConnectionConfigWizard";


	/**
	 * コンストラクタ
	 */
	public DBExplorerPerspective(){
		super();
	}

	public void createInitialLayout( IPageLayout layout){
		String editorArea = layout.getEditorArea();

		// The ratio splits the space the editor area held, and its share goes to the left or top
		// part, so this folder gets 0.20 of the width.
		IFolderLayout folder = layout.createFolder( "Left", IPageLayout.LEFT , (float)0.20, editorArea);
		folder.addView( DBEXPLORER_VIEW);

		// Here the editor area keeps the top 0.70 and this folder takes the bottom 0.30.
		IFolderLayout bottomfolder = layout.createFolder( "BOTTOM", IPageLayout.BOTTOM , (float)0.70, editorArea);
		bottomfolder.addView( TABLE_DATA_VIEW);
	}
}
