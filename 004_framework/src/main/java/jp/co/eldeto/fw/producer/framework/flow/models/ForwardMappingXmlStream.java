/*
 * Reads and writes the same structure as ForwardMappingXmlConfStream, but with a different child
 * stream for every child type. When writing, it adds a node for reference mappings, the service,
 * the forward selector and all converter children even when their values are empty.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.WireXmlStream;

/**
 *
 * フォワードマッピングモデルをxmlファイルから読み込む/書き出すクラス
 * <p>
 *
 */
public class ForwardMappingXmlStream extends ForwardMappingXmlConfStream {
	protected IModelStream wireModelStream = new WireXmlStream();

	/**
	 * コンストラクタ。子要素のストリームオブジェクトを設定する。
	 */
	public ForwardMappingXmlStream() {
		// The superclass field initializers run before this constructor body, so these assignments
		// replace the streams created there.
		validatorModelStream = new ValidatorXmlStream();
		forwardRefCompModelStream = new ForwardRefMappingXmlStream();
		serviceModelStream = new ServiceXmlStream();
		forwardSelectorModelStream = new ForwardSelectorXmlStream();
		controllerConverterModelStream = new ControllerConverterXmlStream();
		appViewConverterModelStream = new AppErrorConverterXmlStream();
		sysViewConverterModelStream = new SysErrorConverterXmlStream();
		valViewConverterModelStream = new ValErrorConverterXmlStream();
	}

	/**
	 * 子モデルを書き込むストリームを返す。
	 * <br>
	 * <br>
	 * ForwardRefMappingModel、ControllerConverterModel、ServiceModel、ForwardSelectorModel
	 * および各エラーコンバータモデルは、内容の有無に関わらずノードを追加する。
	 * @param childModel 対象となる子モデル
	 * @return 子モデルを書き込むストリーム
	 */
	public Object getWriteChildStream(int i, TreeModel childModel) {
		Object result = null;
		// Each type listed here gets a node regardless of content. ValidatorModel is not listed,
		// so it falls through to the superclass and is still written only when its validator
		// string is non-empty.
		if(childModel instanceof ForwardRefMappingModel){
			result = root.addNode(childModel.getId());
		}else if(childModel instanceof ControllerConverterModel){
			result = root.addNode(childModel.getId());
		}else if(childModel instanceof ServiceModel){
			result = root.addNode(childModel.getId());
		}else if(childModel instanceof ForwardSelectorModel){
			result = root.addNode(childModel.getId());
		}else if(childModel instanceof AppErrorConverterModel){
			result = root.addNode(childModel.getId());
		}else if(childModel instanceof SysErrorConverterModel){
			result = root.addNode(childModel.getId());
		}else if(childModel instanceof ValErrorConverterModel){
			result = root.addNode(childModel.getId());
		}else{
			result = super.getWriteChildStream(i, childModel);
		}
		return result;
	}
}
