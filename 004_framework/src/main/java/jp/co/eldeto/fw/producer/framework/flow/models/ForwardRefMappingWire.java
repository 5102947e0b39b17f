/*
 * Models a diagram connection labelled by a forward-reference ID, whose view converter lives on a
 * ForwardRefMappingModel rather than on the wire. Each access asks the source ForwardMappingModel
 * for the mapping model that matches the current ref. So the getter returns null, and the setter
 * does nothing, while the source is not a ForwardMappingModel. Because the lookup uses getRef,
 * changing the ref changes which mapping model is used.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ViewConverterPropertyDescriptor;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * 画面遷移子定義要素の定義
 */
public class ForwardRefMappingWire extends Wire {
	public static final String ID = "forward-ref-mapping";

	/** 参照IDのプロパティID */
	public static final String	P_ID_REF 			= "forward-ref-name";
	/** ViewConverterのプロパティID */
	public static final String	P_ID_VIEW_CONVERTER	= "view-converter";

	/**
	 * The reference ID, which is also the label and the key for finding the mapping model.
	 */
	private String ref = "";

	/**
	 * コンストラクタ。
	 *
	 */
	public ForwardRefMappingWire(){
		setId(ID);
		setToolTip(FwConst.FORWARD_REF_CONNECTION_SHAPE_NAME);

		getViewConvetrerModel();
		addDescriptor(new PropertyDescriptor(
				P_ID_REF,FwConst.FORWARD_REF_ID_LABEL));
		addDescriptor(new ViewConverterPropertyDescriptor(
			this, P_ID_VIEW_CONVERTER,FwConst.FORWARD_REF_MAP_VIEW_CONVERTER_LABEL));
	}

	/**
	 * 参照先画面遷移定義IDを返します。
	 * @return
	 */
	public String getRef(){
		return ref;
	}

	/**
	 * 接続元のForwardMappingModelから参照IDに対応するForwardRefMappingModelを返します。
	 * @return
	 */
	private ForwardRefMappingModel getForwardRefMappingModel(){
		if(getSource() instanceof ForwardMappingModel){
			// Passes the ref together with true; whatever mapping model the source returns is
			// where converters are read and written.
			return ((ForwardMappingModel)getSource()).
				getForwardRefMappingModel(getRef(),true);
		}
		return null;
	}

	/**
	 * ViewConverterModelを返します。
	 * @return
	 */
	public ViewConverterModel getViewConvetrerModel(){
		ForwardRefMappingModel result = getForwardRefMappingModel();
		if(result != null){
			return result.getViewConverterModel();
		}
		return null;
	}

	/**
	 * 参照先画面定義IDを設定します。
	 * @param ref
	 */
	public void setRef(String ref){
		String oldValue = this.ref;
		this.ref = ref;
		propertyChangeSupport.firePropertyChange(P_ID_REF,oldValue,this.ref);
	}

	/**
	 * ViewConverterModelを設定します。
	 * @param model
	 */
	public void setViewConvetrerModel(ViewConverterModel model){
		ForwardRefMappingModel result = getForwardRefMappingModel();
		// Delegates to the mapping model, which replaces its converter child only when the new
		// model is non-null and has no parent.
		if(result != null){
			result.setViewConverterModel(model);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#getLabel()
	 */
	@Override
	public String getLabel() {
		return getRef();
	}

}
