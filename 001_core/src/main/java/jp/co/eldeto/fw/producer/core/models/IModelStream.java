/*
 * Base for adapters that keep a TreeModel and an outside stream object in step. init checks the
 * pair with validation and only then stores both; read and write then move content between them.
 * Child handling is split into a count, per-index lookups of child models, child streams and child
 * adapters, and hooks after each child and at the end that do nothing here.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.util.List;

public abstract class IModelStream {
	/**
	 * ownerのツリー構造とstreamのツリー構造を同期させる.
	 * @param stream 同期する対象とするStreamデータ
	 * @param owner 同期するModel
	 * @return 同期チェックバリデーション
	 */
	public abstract boolean validation(Object stream, TreeModel owner);
	public abstract void read(); // Streamツリー内容ーModelツリー内容
	public abstract int getReadChildCount(); // Streamツリー内容ーModelツリー内容
	public abstract TreeModel getChildTreeModel(int index); // Streamツリーに無いModelツリーを取得
	public abstract void write();
	public abstract IModelStream getChildModelStream(int index, TreeModel model); // ModelStreamツリーを取得
	public abstract Object getWriteChildStream(int index, TreeModel model); // Streamツリー内容ーモデルを取得
	public abstract Object getReadChildStream(int index, TreeModel model); // Streamツリー内容ーモデルを取得
	
	public void doneReadChild(TreeModel model){ }
	public void doneWriteChild(TreeModel model){ }
	public void endReadChild() { }
	public void endWriteChild() { }
	
	/**
	 * 初期化する.
	 * @param stream
	 * @param owner
	 */
	public boolean init(Object stream, TreeModel owner) {
		// When validation rejects the pair, neither field is touched, so any earlier stream and
		// owner stay in place.
		if(validation(stream, owner)) {
			setStream(stream);
			setOwner(owner);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ownerのListを返す
	 * @return 
	 */
	public List getWriteChildren() {
		return owner.getChildList();
	}

	// 以下モデルとの同期したツリーの管理
	private Object stream;
	private TreeModel owner;
	public TreeModel getOwner(){ return owner; }
	public Object getStream() { return stream; }
	public void setOwner(TreeModel owner){ this.owner = owner; }
	public void setStream(Object stream){ this.stream = stream; }
}
