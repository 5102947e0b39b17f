/*
 * Tree node for one DAO model group, holding seven string properties: key, name, package, source,
 * class name, description and last generation kind. All seven start as empty strings. Each setter
 * stores its value and fires a property change named by the matching PMODEL_ constant. The group
 * XML streams use the same constants as the keys they read and the node names they write. Table
 * and column children are queried through getTableColumnList and getTableList.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.models;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

public class DaoModelGroupModel extends TreeModel {
	public static final String ID = "dao-model-group";

	/**
	 * プロパティ：遺伝子グループのID
	 */
	public static final String PMODEL_ID_KEY = "dao-model-key";
	/**
	 * プロパティ：遺伝子グループ名
	 */
	public static final String PMODEL_ID_NAME = "dao-model-name";
	/**
	 * プロパティ：パッケージ名
	 */
	public static final String PMODEL_ID_PACKAGE = "dao-model-package";
	/**
	 * プロパティ：ソース格納先
	 */
	public static final String PMODEL_ID_SOURCE = "dao-model-source";

	/**
	 * プロパティ：モデルクラス名
	 */
	public static final String PMODEL_ID_CLASS_NAME = "dao-model-classname";

	/**
	 * プロパティ：定義説明
	 */
	public static final String PMODEL_ID_DESCRIPTION = "dao-model-description";

	/**
	 * Property name and XML key for modelLastKind.
	 */
	public static final String PMODEL_LASTEST_GENERAT_KIND = "dao-model-lastest-generat-kind";

	private String daoKey;
	private String groupPackage;
	private String groupSource;
	private String groupModel;
	private String description;
	private String modelName;
	private String modelClassName;

	/**　モデルの作成種類 */
	private String modelLastKind;

	/**
	 * Starting every property at "" keeps the getters from returning null before a stream reads
	 * values in, and matches the default the streams use for missing keys.
	 */
	public DaoModelGroupModel() {
		super(ID);
		setDaoKey("");
		setGroupPackage("");
		setGroupSource("");
		setDescription("");
		setModelClassName("");
		setModelName("");
		setModelLastKind("");
	}

	public String getGroupPackage() {
		return groupPackage;
	}
	/**
	 * Each setter saves the old value first, so the change event carries both old and new values
	 * under the PMODEL_ key.
	 */
	public void setGroupPackage(String value) {
		String oldValue = groupPackage;
		groupPackage = value;
		propertyChangeSupport.firePropertyChange(PMODEL_ID_PACKAGE, oldValue, groupPackage);
	}
	public String getDaoKey() {
		return daoKey;
	}
	public void setDaoKey(String value) {
		String oldValue = daoKey;
		daoKey = value;
		propertyChangeSupport.firePropertyChange(PMODEL_ID_KEY, oldValue, daoKey);
	}
	public String getGroupSource() {
		return groupSource;
	}
	public void setGroupSource(String value) {
		String oldValue = groupSource;
		groupSource = value;
		propertyChangeSupport.firePropertyChange(PMODEL_ID_SOURCE, oldValue, groupSource);
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String value) {
		String oldValue = description;
		description = value;
		propertyChangeSupport.firePropertyChange(PMODEL_ID_DESCRIPTION, oldValue, description);
	}



	/**
	 * 現在持っている遺伝子を構成する全カラム名を取得します。
	 * @param tables テーブル名を指定することで、条件を絞り込めます。 null の場合は、全てが条件になります。
	 * @param isTable true の場合、カラム名をテーブル名で修飾します。
	 * @return カラム名の配列
	 */
	public String[] getTableColumnList(Set tables, boolean isTable) {
		// A TreeSet sorts the names and drops duplicates. For example, if tables A and B both have
		// a column ID and isTable is false, the result holds a single "ID".
		Set variableList = new TreeSet();

		// Only TableModel children are scanned, and within each table only its ColumnModel
		// children.
		Iterator i = getChildIterator(TableModel.class);
		while (i.hasNext()) {
			TableModel tableModel = (TableModel)i.next();
			// テーブル一覧に条件が掛けられていた場合。
			if (tables == null || tables.contains(tableModel.getTableName())) {
				// Reached only when tables is null or contains this table's name, so an empty
				// non-null set yields an empty result.
				Iterator j = tableModel.getChildIterator(ColumnModel.class);
				while (j.hasNext()) {
					ColumnModel element = (ColumnModel)j.next();
					if (isTable) {
						variableList.add(FileUtil.getQualifiedName(tableModel.getTableName(), element.getColumnName()));
					} else {
						variableList.add(element.getColumnName());
					}
				}
			}
		}
		// Copies the sorted names into a presized String array; if no columns match, the array has
		// zero length.
		return (String[])variableList.toArray(new String[variableList.size()]);
	}


	public List getTableList() {
		TreeModel[] list = getChildren(TableModel.class);
		for (int i=0; i<list.length; i++) {
			// Each slot is overwritten with getCopy() of the child, so the list holds those
			// results rather than the objects getChildren returned. Arrays.asList makes the list
			// fixed-size, so add or remove throws UnsupportedOperationException.
			list[i] = list[i].getCopy();
		}
		return Arrays.asList(list);
	}

	public String getModelClassName() {
		return modelClassName;
	}
	public void setModelClassName(String modelClassName) {
		String oldValue = this.modelClassName;
		this.modelClassName = modelClassName;
		propertyChangeSupport.firePropertyChange(PMODEL_ID_CLASS_NAME, oldValue, this.modelClassName);
	}

	public String getModelLastKind() {
		return modelLastKind;
	}
	public void setModelLastKind(String modelLastKind) {
		String oldValue = this.modelLastKind;
		this.modelLastKind = modelLastKind;
		propertyChangeSupport.firePropertyChange(PMODEL_LASTEST_GENERAT_KIND , oldValue, this.modelLastKind );
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		String oldValue = this.modelName;
		this.modelName = modelName;
		propertyChangeSupport.firePropertyChange(PMODEL_ID_NAME , oldValue, this.modelName );
	}
}
