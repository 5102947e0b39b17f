/*
 * Reads and writes a ForwardMappingModel as an XmlNode tree. setOwner and setStream must be called
 * before anything else, since they fill the model and root fields that every other method uses.
 * Reading runs in this order: getReadChildCount caches the element's child nodes, read copies the
 * page, action and start point, getChildTreeModel creates and attaches one model per known element
 * name, and getReadChildStream hands back the cached node with the same index. Writing goes
 * through write for those three values and getWriteChildStream for child nodes, and
 * getChildModelStream picks the stream that handles each child type.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 *
 * フォワードマッピングモデルをxmlファイルから読み込む/書き出すクラス
 * <p>
 *
 */
public class ForwardMappingXmlConfStream extends IModelStream {
	protected ForwardMappingModel model;
	protected XmlNode root;
	/**
	 * This array is filled by getReadChildCount. getChildTreeModel and getReadChildStream index
	 * into it with the same i, so they only work after that call.
	 */
	protected XmlNode[] children = new XmlNode[0];

	/**
	 * These per-type child streams are what getChildModelStream returns. They are protected and
	 * non-final so a subclass can replace them, as ForwardMappingXmlStream does.
	 */
	protected IModelStream validatorModelStream = new ValidatorXmlConfStream();
	protected IModelStream forwardRefCompModelStream = new ForwardRefMappingXmlConfStream();
	protected IModelStream serviceModelStream = new ServiceXmlConfStream();
	protected IModelStream forwardSelectorModelStream = new ForwardSelectorXmlConfStream();
	protected IModelStream controllerConverterModelStream = new ControllerConverterXmlConfStream();
	protected IModelStream appViewConverterModelStream = new AppErrorConverterXmlConfStream();
	protected IModelStream sysViewConverterModelStream = new SysErrorConverterXmlConfStream();
	protected IModelStream valViewConverterModelStream = new ValErrorConverterXmlConfStream();
	/**
	 * 読み込む XML の 子ノード要素数を取得する。
	 * @return 子ノード要素数。
	 */
	public int getReadChildCount() {
		children = root.getChildNode();
		// The model's children are cleared only when the XML has child elements, so an element
		// with no children leaves the existing children in place.
		if(children.length > 0)
			model.removeChildren();
		return children.length;
	}
	public boolean validation(Object stream, TreeModel owner) {
		// Only a ForwardMappingModel owner with an XmlNode stream is accepted, which matches the
		// casts in setOwner and setStream.
		if(owner instanceof ForwardMappingModel && stream instanceof XmlNode)
			return true;
		else
			return false;
	}
	public void read() {
		// Each missing value becomes an empty string, and each setter fires a property change
		// event.
		model.setPage(root.getString(ForwardMappingModel.P_ID_PAGE, ""));
		model.setAction(root.getString(ForwardMappingModel.P_ID_ACTION, ""));
		model.setStartPoint(root.getString(ForwardMappingModel.P_ID_START_POINT, ""));
	}
	/**
	 * 子 {@link TreeModel} を返す。
	 * @return 子 {@link TreeModel}。
	 */
	public TreeModel getChildTreeModel(int i) {
		TreeModel result = null;
		// Element names are matched exactly. For an unknown name, result stays null and nothing is
		// added to the model.
		if(children[i].getNodeName().equals("forward-ref-mapping")){
			result = new ForwardRefMappingModel();
		}else if(children[i].getNodeName().equals("validator")){
			result = new ValidatorModel();
		}else if(children[i].getNodeName().equals("service")){
			result = new ServiceModel();
		}else if(children[i].getNodeName().equals("forward-selector")){
			result = new ForwardSelectorModel();
		}else if(children[i].getNodeName().equals("controller-converter")){
			result = new ControllerConverterModel();
		}else if(children[i].getNodeName().equals("application-error-view-converter")){
			result = new AppErrorConverterModel();
		}else if(children[i].getNodeName().equals("system-error-view-converter")){
			result = new SysErrorConverterModel();
		}else if(children[i].getNodeName().equals("validation-error-view-converter")){
			result = new ValErrorConverterModel();
		}
		if(result != null){
			model.addChild(result);
		}
		return result;
	}
	public void write() {
		// The action is written only inside the page check. With page "" and action "x", neither
		// value is written. The start point is written on its own whenever it is non-empty.
		if(model.getPage().length() > 0){
			root.addNode(ForwardMappingModel.P_ID_PAGE).setValue(model.getPage());
			if(model.getAction().length() > 0){
				root.addNode(ForwardMappingModel.P_ID_ACTION).setValue(model.getAction());
			}
		}
		if(	model.getStartPoint().length() > 0 ){
			root.addNode(ForwardMappingModel.P_ID_START_POINT).setValue(model.getStartPoint());
		}
	}
	/**
	 * 子モデルに対応する、子 {@link IModelStream} を返す。
	 * @param childStream 対象となる子モデル
	 * @return 対応する子 {@link IModelStream}
	 */
	public IModelStream getChildModelStream(int i, TreeModel childStream) {
		// For a child type not listed here, the method returns null.
		if(childStream instanceof ForwardRefMappingModel){
			return forwardRefCompModelStream;
		}else if(childStream instanceof ValidatorModel){
			return validatorModelStream;
		}else if(childStream instanceof ServiceModel){
			return serviceModelStream;
		}else if(childStream instanceof ForwardSelectorModel){
			return forwardSelectorModelStream;
		}else if(childStream instanceof ControllerConverterModel){
			return controllerConverterModelStream;
		}else if(childStream instanceof AppErrorConverterModel){
			return appViewConverterModelStream;
		}else if(childStream instanceof SysErrorConverterModel){
			return sysViewConverterModelStream;
		}else if(childStream instanceof ValErrorConverterModel){
			return valViewConverterModelStream;
		}
		return null;
	}
	/**
	 * 子モデルを書き込むストリームを返す。
	 * @param childModel 対象となる子モデル
	 * @return 子モデルを書き込むストリーム
	 */
	public Object getWriteChildStream(int i, TreeModel childModel) {
		Object result = null;
		// A node is added only when the child has content. A ForwardRefMappingModel needs a
		// non-null view converter model with a non-empty view converter, and each other known type
		// needs a non-empty main value. Otherwise the method returns null and adds no node, while
		// an unknown child type always gets a node named by its ID.
		if(childModel instanceof ForwardRefMappingModel){
			ViewConverterModel viewConverterModel = ((ForwardRefMappingModel)childModel).getViewConverterModel();
			if(viewConverterModel != null && viewConverterModel.getViewConverter().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof ValidatorModel){
			ValidatorModel model = (ValidatorModel)childModel;
			if(model.getValidator().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof ServiceModel){
			ServiceModel model = (ServiceModel)childModel;
			if(model.getServiceController().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof ForwardSelectorModel){
			ForwardSelectorModel model = (ForwardSelectorModel)childModel;
			if(model.getForwardSelector().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof ControllerConverterModel){
			ControllerConverterModel model = (ControllerConverterModel)childModel;
			if(model.getControllerConverter().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof AppErrorConverterModel){
			AppErrorConverterModel model = (AppErrorConverterModel)childModel;
			if(model.getViewConverter().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof SysErrorConverterModel){
			SysErrorConverterModel model = (SysErrorConverterModel)childModel;
			if(model.getViewConverter().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else if(childModel instanceof ValErrorConverterModel){
			ValErrorConverterModel model = (ValErrorConverterModel)childModel;
			if(model.getViewConverter().length() > 0){
				result = root.addNode(childModel.getId());
			}
		}else{
			result = root.addNode(childModel.getId());
		}
		return result;
	}
	public Object getReadChildStream(int i, TreeModel childModel) {
		// The cached node at i is returned and childModel is ignored, so this relies on
		// getReadChildCount having run first.
		return children[i];
	}
	/**
	 * この {@link IModelStream} のオーナーを設定する。
	 * @param model このストリームのオーナー
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The cast fails for an owner that is not a ForwardMappingModel, which is the case that
		// validation rejects.
		this.model = (ForwardMappingModel)model;
	}
	/**
	 * この {@link IModelStream} のストリームを指定する。
	 * @param object このストリーム
	 */
	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}
}
