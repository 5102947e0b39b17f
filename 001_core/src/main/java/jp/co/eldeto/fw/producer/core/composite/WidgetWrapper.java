package jp.co.eldeto.fw.producer.core.composite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * 入力系の複合コンポーネントの基底クラスです。
 */
public class WidgetWrapper implements SelectionListener, ModifyListener, PropertyChangeListener, DisposeListener {

	/** モデルの更新を伝えるID */
	public static final String ID_MODEL = "model";

	/** コントロールの更新を伝えるID */
	public static final String ID_CONTROL = "control";

	
	/** ウィジェット */
	private Object widget = null;

	/** 編集対象のモデル(TreeModel以外の可能性も残しておく) */
	private Object model = null;
	
	/** 対象プロパティ */
	private String property = null;
	
	/** 変更リスナ */
	private ControlModifyAdapter modifyAdapter = null; 
	
	/** 変更リスナ */
	protected PropertyChangeSupport propertyChangeSupport = null;
	
	/**
	 * コンストラクタ
	 * @param control コントロール
	 */
	public WidgetWrapper(Object control) {
		this(control, null, null, null);
	}

	/**
	 * コンストラクタ
	 * @param control コントロール
	 * @param bean オブジェクト
	 * @param property プロパティ
	 */
	public WidgetWrapper(Object control, Object bean, String property) {
		this(control, bean, property, null);
	}
	
	/**
	 * コンストラクタ
	 * @param control コントロール
	 * @param bean オブジェクト
	 * @param property プロパティ
	 * @param modifyAdapter 変更リスナ
	 */
	public WidgetWrapper(Object control, Object bean, String property, ControlModifyAdapter modifyAdapter) {
		super();
		// Created first because setWidget below may already fire change events.
		propertyChangeSupport = new PropertyChangeSupport(this);
		this.property = property;
		this.modifyAdapter = modifyAdapter;
		if (this.modifyAdapter != null) {
			// A supplied adapter is bound to this wrapper; otherwise createAdapter picks one from
			// the widget type.
			this.modifyAdapter.setOwner(this);
		}
		// Model and property are set before setWidget so its first modify can sync the control.
		this.model = bean;
		setWidget(control);
	}
	
	/**
	 * モデルを設定します。
	 * @param model モデル
	 */
	public void setModel(Object model) {
		// Compared by identity, so an equal but distinct model still triggers a resync.
		if (this.model == model) {
			return;
		}
		// Listeners are detached from the old model before the swap, or it would keep notifying
		// this wrapper.
		removeListener(modifyAdapter);
		this.model = model;
		modify(false);
	}
	
	/**
	 * プロパティを設定します。
	 */
	public void setProperty(String property) {
		// A null property never short-circuits, so setting null again still detaches listeners.
		if (this.property != null && this.property.equals(property)) {
			return;
		}
		removeListener(modifyAdapter);
		this.property = property;
		modify(false);		
	}
	
	/**
	 * コントロールを設定します。
	 */
	public void setWidget(Object control) {
		if (this.widget == control) {
			return;
		}
		removeListener(modifyAdapter);
		if (this.widget instanceof Widget && !((Widget) this.widget).isDisposed()) {
			((Widget) this.widget).removeDisposeListener(this);
		}
		this.widget = control;
		// Only SWT widgets get a dispose hook; other objects are never unbound automatically.
		if (this.widget instanceof Widget) {
			((Widget) this.widget).addDisposeListener(this);
		}
		// An existing adapter is kept; a new one is chosen from the widget type only when none is
		// set.
		createAdapter();
		modify(false);
	}
	
	/**
	 * リスナー
	 * @param e SelectionEvent
	 */
	public void widgetSelected(SelectionEvent e) {
		// Control events pass true, which fires ID_MODEL; model property events pass false and
		// fire ID_CONTROL.
		modify(true);
	}

	/**
	 * リスナー
	 * @param e SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		modify(true);
	}

	/**
	 * リスナー
	 * @param e ModifyEvent
	 */
	public void modifyText(ModifyEvent e) {
		modify(true);		
	}
	
	/**
	 * アダプター生成
	 */
	private void createAdapter() {
		if (modifyAdapter == null) {
			if (widget instanceof Button) {
				modifyAdapter = new ButtonModifyAdapter(this);
			} else if (widget instanceof Text) {
				modifyAdapter = new TextModifyAdapter(this);
			} else if (widget instanceof Label) {
				modifyAdapter = new LabelModifyAdapter(this);
			} else if (widget instanceof CLabel) {
				modifyAdapter = new CLabelModifyAdapter(this);
			} else if (widget instanceof Combo) {
				modifyAdapter = new ComboModifyAdapter(this);
			} else if (widget instanceof CCombo) {
				modifyAdapter = new CComboModifyAdapter(this);
			} else {
				// Unsupported widget types leave no adapter, so modify does nothing and the
				// wrapper never syncs.
				modifyAdapter = null;
			}
		}
	}
	
	/**
	 * 変更リスナーを除去します。
	 * @param adapter 変更リスナー
	 */
	private void removeListener(ControlModifyAdapter adapter) {
		if (adapter != null) {
			adapter.removeListener();
			// Model notifications are registered only for a TreeModel with a non-null property.
			if (model instanceof TreeModel) {
				TreeModel item = (TreeModel) model;
				if (property != null) {
					item.removePropertyChangeListener(property, this);
				}
			}
		}
	}

	/**
	 * 変更リスナーを追加します。
	 * @param adapter 変更リスナー
	 */
	private void addListener(ControlModifyAdapter adapter) {
		if (adapter != null) {
			adapter.addListener();
			if (model instanceof TreeModel) {
				TreeModel item = (TreeModel) model;
				if (property != null) {
					item.addPropertyChangeListener(property, this);
				}
			}
		}				
	}
	
	/**
	 * コントロールを変更します。
	 */
	private void modify(boolean isModel) {
		// If the adapter, model or property is null, nothing runs and no listeners are
		// re-attached.
		if (modifyAdapter != null && model != null && property != null) {
			// Listeners are off while the adapter writes, so the write does not loop back as a new
			// modify or property event.
			removeListener(modifyAdapter);
			modifyAdapter.modify(isModel);
			if (isModel) {
				// Old and new values are both null, and PropertyChangeSupport still fires because
				// it skips only equal non-null values.
				propertyChangeSupport.firePropertyChange(ID_MODEL, null, null);				
			} else {
				propertyChangeSupport.firePropertyChange(ID_CONTROL, null, null);				
			}
			addListener(modifyAdapter);
		}
	}

	/**
	 * @return bean を戻します。
	 */
	public Object getModel() {
		return model;
	}
	/**
	 * @return property を戻します。
	 */
	public String getProperty() {
		return property;
	}
	/**
	 * @return widget を戻します。
	 */
	public Object getWidget() {
		return widget;
	}

	/**
	 * コントロールの変更
	 * @param evt PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Any change to the bound property pushes the model value back into the control.
		modify(false);
	}
	/**
	 * @return modifyAdapter を戻します。
	 */
	public ControlModifyAdapter getModifyAdapter() {
		return modifyAdapter;
	}
	/**
	 * @param adapter modifyAdapter を設定します。
	 */
	public void setModifyAdapter(ControlModifyAdapter adapter) {
		removeListener(modifyAdapter);
		this.modifyAdapter = adapter;
		if (this.modifyAdapter != null) {
			this.modifyAdapter.setOwner(this);
		}
		modify(false);
	}


	/**
	 * Add a PropertyChangeListener to the listener list.
	 * The listener is registered for all properties.
	 *
	 * @param listener The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}


	/**
	 * Remove a PropertyChangeListener from the listener list.
	 * This removes a PropertyChangeListener that was registered
	 * for all properties.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * 解放します。
	 * @param e DisposeEvent
	 */
	public void widgetDisposed(DisposeEvent e) {
		if (widget instanceof Widget) {
			((Widget) widget).removeDisposeListener(this);			
		}
		// After disposal the control and model listeners stay detached until a new widget, model
		// or property is set.
		removeListener(modifyAdapter);
	}	
}
