/*
 * Base for synchronizing two TreeModel trees. excute calls initializer, passes its flag to
 * synchronizer, then passes that result to finalizer and returns what finalizer returns.
 * Subclasses decide what each flag means.
 */
package jp.co.eldeto.fw.producer.framework;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public abstract class ModelSynchronizer {
	protected TreeModel root_model = null;
	protected TreeModel root_comp = null;

	public ModelSynchronizer(TreeModel root_model, TreeModel root_comp){
		this.root_model = root_model;
		this.root_comp = root_comp;
	}

	protected abstract boolean initializer();

	protected abstract boolean synchronizer(boolean initialized);

	protected abstract boolean finalizer(boolean sync_end);

	public boolean excute(){
		return finalizer(synchronizer(initializer()));
	}

	/**
	 * Holds one node from the source tree together with its counterpart in the compared tree.
	 */
	protected class PairModel{
		private TreeModel model;
		private TreeModel comp;

		public PairModel(TreeModel model_src, TreeModel model_comp){
			super();
			setModel(model_src);
			setComp(model_comp);
		}

		public TreeModel getComp() {
			return comp;
		}

		public TreeModel getModel() {
			return model;
		}

		public void setComp(TreeModel model) {
			this.comp = model;
		}

		public void setModel(TreeModel model) {
			this.model = model;
		}
	}
}
