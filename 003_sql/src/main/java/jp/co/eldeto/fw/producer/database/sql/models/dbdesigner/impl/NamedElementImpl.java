/*
 * Abstract EMF base that the diagram element implementations extend, reporting the NamedElement
 * class as its static class. It adds one lookup that maps a Column or Connection to a TreeModel
 * held by an EditTableModel.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableJoinModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerPackage;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.NamedElement;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public abstract class NamedElementImpl extends EObjectImpl implements NamedElement {

	
	protected NamedElementImpl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		return DbdesignerPackage.eINSTANCE.getNamedElement();
	}

	/**
	 * GEFモデルオブジェクト（NamedElementクラス）から、
	 * 該当モデルオブジェクトのTreeModelクラスを取得する。
	 * 
	 * @param model
	 * @param editTableModel
	 * @param oldName
	 * 
	 * @return 該当TreeModel、存在しないときはnull
	 */
	public TreeModel getTreeModelForGefModel(NamedElement model, EditTableModel editTableModel, String oldName) {
		
		TreeModel treemodel = null;
		
		// The lookup uses the model argument, not this object. A Column matches the first row
		// model whose row ID equals oldName, and a Connection is matched through getChild by its
		// index. Any other element, a Connection with a null index, or a missing row yields null.
		if(model instanceof Column) {
			//列モデルを変更時
			for(int i = 0; i < editTableModel.getEditTableRowModelList().size(); i++) {
				EditTableRowModel currRowModel = (EditTableRowModel) editTableModel.getEditTableRowModelList().get(i);
				if(editTableModel.getEditTableRowModelList() != null && currRowModel.getRowId().equals(oldName)){
					treemodel = currRowModel;
					break;
				}
			}
		} else if(model instanceof Connection) {
			//結合モデルを変更時
			Connection connection = (Connection) model;
			Integer index = connection.getIndex();
			if(index != null){
				treemodel = editTableModel.getChild(EditTableJoinModel.class, "index", index);
			}

		}
		
		return treemodel;
		
	}

}
