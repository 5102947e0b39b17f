/*
 * Holds one service node of the diagram: display name, service id, controller, transition and
 * result class names, and description, plus validator, converter and wire children. Each setter
 * records the old value and fires a property change under the matching P_ID key, and the
 * constructor registers one property-sheet descriptor per key. setParent and setPropertyValue keep
 * the name and service id non-empty and unique among siblings. createConnection resolves the
 * stored wires against the parent's pages by name or path. Validators and the converter are typed
 * children rather than fields, so their getters and setters work on the child list.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.dialogs.ControllerConverterPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.service.dialogs.ValidatorListPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.service.edit.ControllerClassPropertyDescriptor;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * サービスのモデルクラス。<br>
 */
public class ControllerModel
	extends ShapeModel
	implements IServiceModel
{
	
	public static String SMALL_ICON = "service/controller16.gif"; //$NON-NLS-1$
	public static String LARGE_ICON = "service/controller32.gif"; //$NON-NLS-1$
	
	public static String ID = "service"; //$NON-NLS-1$
	/**
	 * Apart from validators and the converter, these keys name the property-sheet entries, the
	 * change events and the XML elements that ControllerXmlConfStream and ControllerXmlStream read
	 * and write.
	 */
	public static String P_ID_NAME = "display-name"; //$NON-NLS-1$
	public static String P_ID_SERVICE = "service-id"; //$NON-NLS-1$
	public static String P_ID_CONTROLLER = "controller-class"; //$NON-NLS-1$
	public static String P_ID_TRANSITION = "transition-class"; //$NON-NLS-1$
	public static String P_ID_RESULT = "result-class"; //$NON-NLS-1$
	public static String P_ID_VALIDATORS = "validators"; //$NON-NLS-1$
	public static String P_ID_CONVERTER = "ControllerConverter"; //$NON-NLS-1$
	public static String P_ID_DESC = "description"; //$NON-NLS-1$
	
	/**
	 * Every text field starts as an empty string rather than null, which the length checks in
	 * setParent and in the streams depend on.
	 */
	private String name = ""; // モデルの名称
	private String serviceId = ""; // モデルのID
	private String controller = ""; // コントローラクラス
	private String transition = ""; // トランジションクラス
	private String result = ""; // サービス実行時の結果を格納するJavaBeanクラス
	private String description = ""; // 説明
	
	/*-----------------------------------------------------------------------*
	 | Constructor
	 *-----------------------------------------------------------------------*/
	/**
	 * インスタンスを生成します。
	 */
	public ControllerModel() {
		super(ID);
		
		largeIcon = FrameworkPlugin.getImage(LARGE_ICON);
		smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
		
		//==================
		// プロパティ項目を追加
		//==================
		addDescriptor(new TextPropertyDescriptor(P_ID_SERVICE, FwConst.ELEMENT_SERVICE_LABEL));
		addDescriptor(new TextPropertyDescriptor(P_ID_NAME, FwConst.SERVICE_NAME_LABEL));
		ClassPropertyDescriptor cpd;
		// The controller entry uses a dedicated descriptor subclass. Transition and result below
		// use the plain class descriptor, and result is constrained by interfaces rather than by a
		// superclass.
		cpd = new ControllerClassPropertyDescriptor(
			this, P_ID_CONTROLLER, FwConst.CONTROLLER_CLASS_LABEL);
		cpd.setSuperClass(FwConst.CONTROLLER_SUPER_CLASS);
		cpd.setSuperType(FwConst.CONTROLLER_SUPER_TYPE);
		cpd.setWindowTitle(Messages.getString("ControllerModel.15")); //$NON-NLS-1$
		addDescriptor(cpd);
		cpd = new ClassPropertyDescriptor(
			this, P_ID_TRANSITION, FwConst.TRANSITION_CLASS_LABEL);
		cpd.setSuperClass(FwConst.TRANSITION_SUPER_CLASS);
		cpd.setSuperType(FwConst.TRANSITION_SUPER_TYPE);
		cpd.setWindowTitle(Messages.getString("ControllerModel.16")); //$NON-NLS-1$
		addDescriptor(cpd);
		cpd = new ClassPropertyDescriptor(
			this, P_ID_RESULT, FwConst.SERVICE_RESULT_CLASS_LABEL);
		cpd.setInterfaces(FwConst.SERVICE_RESULT_INTERFACE_CLASS);
		cpd.setSuperType(FwConst.SERVICE_RESULT_SUPER_TYPE);
		cpd.setWindowTitle(Messages.getString("ControllerModel.17")); //$NON-NLS-1$
		addDescriptor(cpd);
		addDescriptor(new TextPropertyDescriptor(P_ID_DESC, CoreConst.DESC_NAME_LABEL));
		addDescriptor(
			new ValidatorListPropertyDescriptor(this, P_ID_VALIDATORS, FwConst.FORWARD_MAP_VALIDATOR_LABEL));
		addDescriptor(
			new ControllerConverterPropertyDescriptor(this, P_ID_CONVERTER, FwConst.FORWARD_MAP_CONTROLLER_CONVERTER_LABEL));
	}
	
	
	
	/*-----------------------------------------------------------------------*
	 | Object
	 *-----------------------------------------------------------------------*/
	/**
	 * 文字列表現を返します。<br>
	 * モデルの名称を返します。<br>
	 * @return 文字列
	 */
	public String toString() {
		return getName();
	}
	
	/*-----------------------------------------------------------------------*
	 | Getter
	 *-----------------------------------------------------------------------*/
	/**
	 * ターゲットのコントローラクラスを返します。
	 * @return クラスのFQCN
	 */
	public String getController() {
		return controller;
	}
	
	/**
	 * 説明を返します。
	 * @return 説明
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * モデルの名称を返します。
	 * @return 名称
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * ターゲットの結果を格納するクラスを返します。
	 * @return クラスのFQCN
	 */
	public String getResult() {
		return result;
	}
	
	/**
	 * モデルのIDを返します。
	 * @return ID
	 */
	public String getServiceId() {
		return serviceId;
	}
	
	/**
	 * ターゲットのワイヤ遷移制御のクラスを返します。
	 * @return クラスのFQCN
	 */
	public String getTransition() {
		return transition;
	}
	
	/*-----------------------------------------------------------------------*
	 | Setter
	 *-----------------------------------------------------------------------*/
	/**
	 * ターゲットのコントローラクラスを設定します。
	 * @param str クラスのFQCN
	 */
	public void setController(String str) {
		String oldValue = controller;
		controller = str;
		propertyChangeSupport.firePropertyChange(P_ID_CONTROLLER, oldValue, controller);
	}
	
	/**
	 * 説明を設定します。
	 * @param str 説明
	 */
	public void setDescription(String str) {
		String oldValue = description;
		description = str;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue, description);
	}
	
	/**
	 * モデルの名称を設定します。
	 * @param str 名称
	 */
	public void setName(String str) {
		String oldValue = name;
		name = str;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, name);
	}
	
	/**
	 * ターゲットの結果を格納するクラスを設定します。
	 * @param str クラスのFQCN
	 */
	public void setResult(String str) {
		String oldValue = result;
		result = str;
		propertyChangeSupport.firePropertyChange(P_ID_RESULT, oldValue, result);
	}
	
	/**
	 * モデルのIDを設定します。
	 * @param str ID
	 */
	public void setServiceId(String str) {
		String oldValue = serviceId;
		serviceId = str;
		propertyChangeSupport.firePropertyChange(P_ID_SERVICE, oldValue, serviceId);
	}
	
	/**
	 * ターゲットのワイヤ遷移制御のクラスを設定します。
	 * @param str クラスのFQCN
	 */
	public void setTransition(String str) {
		String oldValue = transition;
		transition = str;
		propertyChangeSupport.firePropertyChange(P_ID_TRANSITION, oldValue, transition);
	}
	
	/*-----------------------------------------------------------------------*
	 | JavaBean Method
	 *-----------------------------------------------------------------------*/
	/**
	 * 親を設定します。
	 * @param parent 親モデル
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#setParent(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public void setParent(TreeModel parent) {
		// Fills a blank name or service id with a value from the parent's getUnique before
		// attaching to it. Values already set, for example by a stream read, are kept.
		if (getName().length() == 0) setName(parent.getUnique(FwConst.SERVICE_NAME_PREFIX, P_ID_NAME));
		if (getServiceId().length() == 0) setServiceId(parent.getUnique(FwConst.SERVICE_ID_PREFIX, P_ID_SERVICE));
		super.setParent(parent);
	}
	
	/**
	 * ラベルを返します。
	 * @return ラベル
	 */
	public String getLabel() {
		return createLabel(getName(), getServiceId());
	}
	
	/**
	 * サブミットワイヤを接続します。
	 */
	public void createConnection() {
		// ページの名前からページを検索して接続
		getParent().setReportEnabled(false);
		// Reporting on the parent stays off for the whole pass and is turned back on at the end.
		List connections = getChildList();
		Iterator i = connections.iterator();
		while(i.hasNext()) {
			Object element = i.next();
			if (element instanceof ForwardWire) {
				ForwardWire wire = (ForwardWire) element;
				
				// ページを検索
				PageModel page = null;
				// The page name is tried first. The page path is tried only when the name is empty
				// or matches no page.
				if (wire.getPageName().length() > 0) {
					page = (PageModel) getParent().getChild(PageModel.class, PageModel.P_ID_NAME, wire.getPageName());
				}
				if (page == null && wire.getPagePath().length() > 0) {
					page = (PageModel) getParent().getChild(PageModel.class, PageModel.P_ID_PATH, wire.getPagePath());
				}
				
				// 接続
				if(page != null) {
					// Action wires run from the page into this service; every other wire type runs
					// from this service out to the page.
					if (wire instanceof ActionWire) {
						wire.setSource(page);
						wire.setTarget(this);
					} else {
						wire.setSource(this);
						wire.setTarget(page);
					}
					wire.attach();
				} else {
					// 接続先が見つからない場合は除去
					getParent().setReportEnabled(true);
					// Reporting is enabled for this one call so the removal is announced, then
					// disabled again for the rest of the loop.
					wire.remove();
					getParent().setReportEnabled(false);
				}
			}
		}
		// 不要なワイヤを除去
		removeChildren(ForwardWire.class);
		// All five wire classes are cleared from the child list here, whether or not their wire
		// was attached above.
		removeChildren(ActionWire.class);
		removeChildren(SrvErrorWire.class);
		removeChildren(SysErrorWire.class);
		removeChildren(ValErrorWire.class);
		getParent().setReportEnabled(true);
	}
	
	/**
	 * プロパティを設定します。
	 * @param id ID
	 * @param value 値
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModel#setPropertyValue(java.lang.Object, java.lang.Object)
	 */
	public void setPropertyValue(Object id, Object value) {
		Object old = null;
		
		// An empty name, or one that a sibling already holds according to containsChildProperty,
		// is swapped for the current value. super.setPropertyValue still runs, but with the old
		// value, so renaming "service1" to "" keeps "service1".
		if (id.equals(P_ID_NAME)) {
			old = getName();
			if (value.toString().length() == 0) {
				value = old;
			} else if (getParent().containsChildProperty(this, (String) value, P_ID_NAME, false)) {
				value = old;
			}
		} else if (id.equals(P_ID_SERVICE)) {
			old = getServiceId();
			if (value.toString().length() == 0) {
				value = old;
			} else if (getParent().containsChildProperty(this, (String) value, P_ID_SERVICE, false)) {
				value = old;
			}
		}
		super.setPropertyValue(id, value);
	}
	
	/*-----------------------------------------------------------------------*
	 | IServiceModel Method
	 *-----------------------------------------------------------------------*/
	/**
	 * チェック状態を返します。
	 * <br>
	 * コントローラは必ずOKを返します。
	 * @return true
	 */
	public boolean isCheck() {
		return true;
	}
	
	/**
	 * サービスを返します。
	 * @return サービス
	 */
	public String getService() {
		// Service and controller are one value seen through IServiceModel, so setService fires the
		// controller-class change event.
		return getController();
	}
	
	/**
	 * サービスを設定します。
	 * @param service サービス
	 */
	public void setService(String service) {
		setController(service);
	}

	/**
	 * ValidatorModel を取得する。<br>
	 * @return ValidatorModel
	 */
	public List getValidators() {
		return getChildList(ValidatorModel.class);
	}
	
	/**
	 * ValidatorModel を設定する。<br>
	 * @param validators ValidatorModel
	 */
	public void setValidators(List validators) {
		// A null list is ignored. Any other list, including an empty one, replaces all existing
		// ValidatorModel children.
		if(validators != null) {
			removeChildren(ValidatorModel.class);
			addChildren((ValidatorModel[])validators.toArray(new ValidatorModel[validators.size()]));
		}
	}

	/**
	 * ControllerConverterModel を取得する。<br>
	 * @return ControllerConverterModel
	 */
	public ControllerConverterModel getControllerConverter() {
		// Only the first converter child is returned. With none, a new detached model is returned,
		// and edits to it are kept only if it is later passed to setControllerConverter.
		List result = getChildList(ControllerConverterModel.class);
		if(result.size() > 0) {
			return (ControllerConverterModel)result.get(0);
		} 
		return new ControllerConverterModel();
	}
	
	/**
	 * ControllerConverterModel を設定する。<br>
	 * @param controllerConverterModel ControllerConverterModel
	 */
	public void setControllerConverter(ControllerConverterModel controllerConverterModel) {
		if(controllerConverterModel != null) {
			removeChildren(ControllerConverterModel.class);
			// A converter with an empty class name is not re-added, so passing one clears the
			// converter, while null leaves the current one in place.
			if(controllerConverterModel.getControllerConverter().length() > 0){
				addChild(controllerConverterModel);
			}
		}
	}
}
