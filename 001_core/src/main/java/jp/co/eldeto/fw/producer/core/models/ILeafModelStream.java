/*
 * Gives stream adapters for nodes without children a fixed child side: the read child count is
 * zero and every child model, child adapter and child stream lookup returns null. Subclasses then
 * only supply validation, read and write.
 */
package jp.co.eldeto.fw.producer.core.models;

/**
 * With a child count of zero, a caller that loops up to getReadChildCount never asks for a child
 * model or stream.
 */
public abstract class ILeafModelStream extends IModelStream {
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
	 */
	@Override
	public int getReadChildCount() { return 0; }
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
	 */
	@Override
	public TreeModel getChildTreeModel(int index) { return null; }
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	@Override
	public IModelStream getChildModelStream(int index, TreeModel model) { return null; }
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	@Override
	public Object getWriteChildStream(int index, TreeModel model) { return null; } 
	/**
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	@Override
	public Object getReadChildStream(int index, TreeModel model) { return null; } 
}
