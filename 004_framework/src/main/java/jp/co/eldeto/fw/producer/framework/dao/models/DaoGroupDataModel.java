/*
 * Holds the settings of one DAO group node in the model tree: its key, package, source folder,
 * model, interface name and output location, description, display name and the kind used in the
 * last generation, each as a String that starts out empty. Every setter stores the value and then
 * fires a change event under the matching P_ID_* key, the same keys the bean info and the XML
 * streams use. Its TableModel children, each holding ColumnModel children, feed the column-list
 * and table-copy helpers.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * DAOグループモデル。
 *  <br />
 * <br />
 */
public class DaoGroupDataModel extends TreeModel
{
	/** ツリーノードID */
	public static final String ID = "dao-group";

	/** プロパティ：DAOキーのプロパティキー */
	public static final String P_ID_KEY = "dao-key";

    public static final String P_ID_KEYTEST = "dao-keyTEST";

	/** プロパティ：DAOグループパッケージ名のプロパティキー */
	public static final String P_ID_PACKAGE = "dao-group-package";

	/** プロパティ：DAOグループソースフォルダのプロパティキー */
	public static final String P_ID_SOURCE = "dao-group-source";

	/** プロパティ：DAOグループモデルのプロパティキー */
	public static final String P_ID_MODEL = "dao-group-model";

	/** プロパティ：DAOインターフェース名のプロパティキー */
	public static final String P_ID_INTERFACE_NAME = "interface-name";

	/** プロパティ：DAO概要のプロパティキー */
	public static final String P_ID_DESCRIPTION = "description";

	/** プロパティ：Daoインターフェース出力先のプロパティキー */
	public static final String P_ID_INTERFACESOURCE = "interface-source";

	/** プロパティ：Daoインターフェース出力先(パッケージ)のプロパティキー */
	public static final String P_ID_INTERFACEPACKAGE = "interface-package";

	/** プロパティ：ダイアログ表示名のプロパティキー */
	public static final String P_ID_DISPALYNAME = "dispaly-name";

	/** プロパティ：前回の生成方法のプロパティキー */
	public static final String P_ID_DAOLASTESTGENERATEKIND = "dao-lastest-generate-kind";

	/** DAOキー */
	private String daoKey;

	/** DAOグループパッケージ名 */
	private String groupPackage;

	/** DAOグループソースフォルダ名 */
	private String groupSource;

	/** DAOグループモデル */
	private String groupModel;

	/** インターフェース名 */
	private String interfaceName;

	/** DAO概要 */
	private String description;

	/** ダイアログ表示名 */
	private String displayName;

    /** Daoインターフェース出力先 */
	private String interfaceSource;

    /** Daoインターフェース出力先のパッケージ名 */
	private String interfacePackage;

	/** 最新生成された種類 */
	public String daoLastestGenerateKind;

	/**
	 * <p>Daoインターフェース出力先を取得します。</p>
	 *
	 * @return Daoインターフェース出力先
	 */
	public String getInterfaceSource()
	{
		return interfaceSource;
	}

	/**
	 * <p>Daoインターフェース出力先を設定します。</p>
	 *
	 * @param value Daoインターフェース出力先
	 */
	public void setInterfaceSource(String value)
	{
		// Every setter here follows the same pattern: keep the old value, assign the new one, then
		// fire the event with both values under the property key, so listeners run after the field
		// already holds the new value.
		String oldValue = interfaceSource;
		interfaceSource = value;
		propertyChangeSupport.firePropertyChange(P_ID_INTERFACESOURCE,oldValue,interfaceSource);
	}

	/**
	 * <p>Daoインターフェース出力先のパッケージ名を取得します。</p>
	 *
	 * @return Daoインターフェース出力先のパッケージ名
	 */
	public String getInterfacePackage()
	{
		return interfacePackage;
	}

	/**
	 * <p>Daoインターフェース出力先のパッケージ名を設定します。</p>
	 *
	 * @param value Daoインターフェース出力先のパッケージ名
	 */
	public void setInterfacePackage(String value)
	{
		String oldValue = interfacePackage;
		interfacePackage = value;
		propertyChangeSupport.firePropertyChange(P_ID_INTERFACEPACKAGE,oldValue,interfacePackage);
	}

	/**
	 * <p>ダイアログ表示名を取得します。</p>
	 *
	 * @return ダイアログ表示名
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * <p>ダイアログ表示名を設定します。</p>
	 *
	 * @param value ダイアログ表示名
	 */
	public void setDisplayName(String value)
	{
		String oldValue = displayName;
		displayName = value;
		propertyChangeSupport.firePropertyChange(P_ID_DISPALYNAME,oldValue,displayName);
	}

	/**
	 * <p>最新生成された種類を取得します。</p>
	 *
	 * @return 最新生成された種類
	 */
	public String getDaoLastestGenerateKind()
	{
		return daoLastestGenerateKind;
	}

	/**
	 * <p>最新生成された種類を設定します。</p>
	 *
	 * @param value 最新生成された種類
	 */
	public void setDaoLastestGenerateKind(String value)
	{
		String oldValue = daoLastestGenerateKind;
		daoLastestGenerateKind = value;
		// The stored form of this value is translated by DaoGroupDataXmlStream, which writes "IM"
		// or "S2DAO" for the two known labels.
		propertyChangeSupport.firePropertyChange(P_ID_DAOLASTESTGENERATEKIND,oldValue,daoLastestGenerateKind);
	}

	/**
	 * コンストラクタ。
	 */
	public DaoGroupDataModel()
	{
		// The node id "dao-group" goes to TreeModel, and the setters that follow give every
		// property an empty string, so a fresh model returns "" rather than null and code such as
		// the write streams can call equals on these values directly.
		super(ID);
		setDaoKey("");
		setGroupPackage("");
		setGroupSource("");
		setGroupModel("");
		setInterfaceName("");
		setDescription("");
		setDisplayName("");
		setInterfacePackage("");	// Daoインターフェース用の出力先(パッケージ)の初期化
		setInterfaceSource("");	// Daoインターフェース用の出力先の初期化
		setDaoLastestGenerateKind("");
	}


	/**
	 * [概要] 指定した対象テーブルリストからカラム情報を取得します。
	 *
	 * @param tables	対象テーブルリスト。null の場合は全テーブルが対象になります。
	 * @param isTable	true の場合は XXXXXX.YYYYYY 形式(テーブル名.カラム名)で返します。
	 *
	 * @return カラム名の配列
	 *
	 */
	public String[] getTableColumnList( Set tables, boolean isTable )
	{
		//名前順に並んだカラム名が返るように SortedSet にする
		Set variableList = new TreeSet();
		// Only TableModel children are visited; other child types of the group are passed over.
		Iterator i = getChildIterator( TableModel.class );
		while( i.hasNext() )
		{
			TableModel tableModel = (TableModel) i.next();
			//テーブルのチェックがある場合
			if( tables != null )
			{
				// With a non-null set, a table whose name is not in it is skipped entirely, so an
				// empty set yields an empty array, while null takes every table.
				if( !tables.contains( tableModel.getTableName() ) )
				{
					continue;
				}
			}

			Iterator j = tableModel.getChildIterator(ColumnModel.class);
			while(j.hasNext())
			{
				ColumnModel element = (ColumnModel) j.next();
				if(isTable)
				{
					// Qualified entries join the table and column names through
					// FileUtil.getQualifiedName, so equal column names in different tables stay
					// separate entries.
					variableList.add(FileUtil.getQualifiedName(tableModel.getTableName(),element.getColumnName()));
				}
				else
				{
					// Plain names are merged by the TreeSet: tables A (ID, NAME) and B (ID) give
					// the sorted array [ID, NAME], two entries rather than three.
					variableList.add(element.getColumnName());
				}
			}
		}
		// toArray into a presized String array keeps the TreeSet's ascending order.
		String[] result = (String[])variableList.toArray(new String[variableList.size()]);
		return result;
	}

	/**
	 * <p>
	 * テーブルモデルの複製のリストを返します。
	 * </p>
	 *
	 * @return テーブルモデルの複製のリスト
	 */
	public List getTableList() {
		TreeModel [] list = getChildren(TableModel.class);
		for(int i = 0; i < list.length; i++) {
			// Each slot is overwritten with the child's getCopy result, so the returned list holds
			// those results rather than the child nodes themselves.
			list[i] = list[i].getCopy();
		}
		// Arrays.asList wraps the array in a fixed-size list: set works, but add and remove throw
		// UnsupportedOperationException.
		return Arrays.asList(list);
	}

	/**
	 * DAOキーを取得します。
	 *<br />
	 * @return DAOキー
	 */
	public String getDaoKey()
	{
		return daoKey;
	}

	/**
	 * DAOキーを設定します。
	 *<br />
	 * @param value DAOキー
	 */
	public void setDaoKey(String value)
	{
		String oldValue = daoKey;
		daoKey = value;
		// The event key is P_ID_KEY, which is also the element name the XML streams use for this
		// value.
		propertyChangeSupport.firePropertyChange(P_ID_KEY,oldValue,daoKey);
	}
	/**
	 * DAOグループパッケージ名を取得します。
	 *<br />
	 * @return DAOグループパッケージ名
	 */
	public String getGroupPackage()
	{
		return groupPackage;
	}

	/**
	 * DAOグループパッケージ名を設定します。
	 *<br />
	 * @param value DAOグループパッケージ名
	 */
	public void setGroupPackage(String value)
	{
		String oldValue = groupPackage;
		groupPackage = value;
		propertyChangeSupport.firePropertyChange(P_ID_PACKAGE,oldValue,groupPackage);
	}

	/**
	 * DAOグループソースフォルダ名を取得します。
	 *<br />
	 * @return DAOグループソースフォルダ名
	 */
	public String getGroupSource()
	{
		return groupSource;
	}

	/**
	 * DAOグループソースフォルダ名を設定します。
	 *<br />
	 * @param value DAOグループソースフォルダ名
	 */
	public void setGroupSource(String value)
	{
		String oldValue = groupSource;
		groupSource = value;
		propertyChangeSupport.firePropertyChange(P_ID_SOURCE,oldValue,groupSource);
	}

	/**
	 * DAOグループモデル名を取得します。
	 *<br />
	 * @return DAOグループモデル名
	 */
	public String getGroupModel()
	{
		return groupModel;
	}

	/**
	 * DAOグループモデル名を設定します。
	 *<br />
	 * @param value DAOグループモデル名
	 */
	public void setGroupModel(String value)
	{
		String oldValue = groupModel;
		groupModel = value;
		propertyChangeSupport.firePropertyChange(P_ID_MODEL,oldValue,groupModel);
	}

	/**
	 * DAOインターフェース名を取得します。
	 *<br />
	 * @return DAOインターフェース名
	 */
	public String getInterfaceName()
	{
		return interfaceName;
	}

	/**
	 * DAOインターフェース名を設定します。
	 *<br />
	 * @param value DAOインターフェース名
	 */
	public void setInterfaceName(String value)
	{
		String oldValue = interfaceName;
		interfaceName = value;
		propertyChangeSupport.firePropertyChange(P_ID_INTERFACE_NAME,oldValue,interfaceName);
	}

	/**
	 * DAO概要を取得します。
	 *<br />
	 * @return DAO概要
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * DAO概要を設定します。
	 *<br />
	 * @param value DAO概要
	 */
	public void setDescription(String value)
	{
		String oldValue = description;
		description = value;
		propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION,oldValue,description);
	}
}
