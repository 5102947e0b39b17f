/*
 * Opens, reuses and closes table-data editors in response to events from the database explorer
 * view. An editor is identified by a label of connection name, hyphen and table name, rebuilt from
 * the SelectInfo of its input. dbClick activates the editor whose label matches or opens a new
 * one, and closeConnection closes every table-data editor on the active page whose connection name
 * matches.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import java.util.ArrayList;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.listener.DBConnectListenerIF;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class TableEditorManager implements DBConnectListenerIF
{
	/**
	 * Used both to open editors and to pick them out among the open editor references, where it is
	 * matched ignoring case.
	 */
	public static final String TABLE_DATA_EDITOR_ID = 
								"jp.co.eldeto.fw.producer.database.explorer.editors.TableDataEditor";
	/**
	 * Supplies the page through which editors are opened, activated and closed.
	 */
	private ViewPart viewPart;
	/**
	 * コンストラクタ（リスナクラス）
	 * @param viewPart ViewPart
	 */
	 public TableEditorManager(ViewPart viewPart)
	{
		this.viewPart = viewPart;
	}

  /**
   * @see jp.co.eldeto.fw.producer.database.explorer.listener.DBConnectListenerIF#connectionChanged(SelectInfo)
   */
	public void connectionChanged(SelectInfo connection)
	{
		// 無処理
	}

  /**
   * @see jp.co.eldeto.fw.producer.database.explorer.listener.DBConnectListenerIF#tableSelectionChanged(SelectInfo)
   */
	public void tableSelectionChanged(SelectInfo connection)
	{
		//既存のEditorを取得する
		String connectionName = connection.getConnectionName();
		String pageLabel = connectionName + "-" + connection.getTableName();
		getOpendEditorByLabel(pageLabel);
	}
	
   /**
	* @see jp.co.eldeto.fw.producer.database.explorer.listener.DBConnectListenerIF#dbClick(SelectInfo)
	*/
	public void dbClick(SelectInfo connection)
	{
		// Copies the five fields into a new SelectInfo for the editor input, while the Connection
		// object itself is shared.
		SelectInfo selInfo = new SelectInfo();
		selInfo.setConnection(connection.getConnection());
		selInfo.setConnectionName(connection.getConnectionName());
		selInfo.setTableName(connection.getTableName());
		selInfo.setTableType(connection.getTableType());
		selInfo.setSchema(connection.getSchema());

		//既存のEditorを取得する
		String connectionName = selInfo.getConnectionName();
		String pageLabel = connectionName + "-" + selInfo.getTableName();
		IEditorPart editorPart = getOpendEditorByLabel(pageLabel);
		// Null means no table-data editor has this label, or the one that does is not yet
		// instantiated.
		if (editorPart == null )
		{		
			// 新しくテーブルEditorを開く
			TableDataEditorInput input = new TableDataEditorInput(selInfo);
			try 
			{
				// A failure to open is only logged, and no editor appears.
				viewPart.getViewSite().getPage().openEditor(input,
				TABLE_DATA_EDITOR_ID);
			} 
			catch (PartInitException e)
			{
				DBExplorerPlugin.logError(getClass().getName(), e);
			}
		}
		else
		{
			// 既存のEditorをトップ位置に表示する
			viewPart.getViewSite().getPage().activate(editorPart);
		}
	}

   /**
	* 開いたEditorを取得するメッソード
	* @param pageLabel Editorのキー（ConnectionName + TableName）
	* @return IEditorPart or null
	*/
	private IEditorPart getOpendEditorByLabel(String pageLabel)
	{
		IEditorPart editorPart = null;
		// Without an active page, nothing is searched and null is returned.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if ( page != null )
		{
			IEditorReference[] editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			if (editor.length != 0 )
			{	
				for ( int i = 0; i < editor.length; i++ )
				{
					IEditorReference thisEditor = editor[i];
					// Editors of any other kind are ignored, so the cast below sees only
					// table-data editor inputs.
					if ( thisEditor.getId().equalsIgnoreCase(TABLE_DATA_EDITOR_ID) )
					{
						try 
	    				{
							TableDataEditorInput input = (TableDataEditorInput)thisEditor.getEditorInput();
							String thisLabel = "";
							if (input.getSelInfo() != null)
							{
								thisLabel = input.getSelInfo().getConnectionName() + "-" + input.getSelInfo().getTableName();
							}
							if (thisLabel.equals(pageLabel))
							{
								// getEditor(false) does not restore an editor that has not been
								// created yet and returns null for it.
								editorPart = thisEditor.getEditor(false);
								return editorPart;
							}
						} catch (PartInitException e) 
						{
					
							// A reference whose input cannot be read is skipped and the search
							// goes on.
							e.printStackTrace();
						}
					}
				}
			}
		}

		return editorPart;
	}
   /**
	* コネンションと関係のあるEditorを閉じるメッソード
	* @param closedConnectionName 選択したコネクションの名前
	*/
	public void closeConnection(String closedConnectionName)
	{
		ArrayList closeEditor = new ArrayList();
		// Matches are gathered first and closed afterwards, so the page's editors are not closed
		// while they are being iterated.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if ( page != null )
		{
			IEditorReference[] editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			if (editor.length != 0 )
			{	
				for ( int i = 0; i < editor.length; i++ )
				{
					IEditorReference thisEditor = editor[i];
					if ( thisEditor.getId().equalsIgnoreCase(TABLE_DATA_EDITOR_ID) )
					{
						try 
	    				{
							TableDataEditorInput input = (TableDataEditorInput)thisEditor.getEditorInput();
							String connectionName = "";
							if (input.getSelInfo() != null)
							{
								connectionName = input.getSelInfo().getConnectionName();
								if (connectionName.equals(closedConnectionName))
								{
									closeEditor.add(thisEditor);
								}
							}
						} catch (PartInitException e) 
						{
					
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (closeEditor.size() > 0)
		{
			IEditorReference[] editors = (IEditorReference[])closeEditor.toArray(new IEditorReference[closeEditor.size()]);
			// Passing false closes all matches at once without asking to save.
			viewPart.getViewSite().getPage().closeEditors(editors, false);
		}
	}
}
