/*
 * Hosts the shape viewer for a ConvertDiagramModel and keeps the diagram's mappings in step with
 * the tree model passed in. The four setters store a request, result, controller or target model
 * in the diagram and resynchronize. Synchronizing needs a target plus a request or result, and the
 * request wins when both are set. When synchronizing leaves the model with no ConvertMappingModel
 * children, createDefaultLink wires items with equal names and types. updateConvertMapping repeats
 * the synchronization with its last flag false and adds no default links.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.edit.ConvertShapeEditor;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertDiagramModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ConvertEditComposite extends Composite {
	
	/** モデル */
	private TreeModel model;
	
	/** 設定用のViewer */
	private ConvertShapeEditor shapeEditor;
	
	/** ダイアグラムモデル */
	private ConvertDiagramModel diagram = new ConvertDiagramModel();

	/**
	 * コンストラクタ.<br>
	 * 
	 * @param parent 親
	 * @param style スタイル
	 * @param model モデル
	 */
	public ConvertEditComposite(Composite parent, int style, TreeModel model) {
		super(parent, style);

		this.model = model;
		
		setLayoutData(new GridData(GridData.FILL_BOTH));
		setLayout(new GridLayout());

		createConvertEditViewer(this);
	}
	
	/**
	 * デフォルトのマッピング情報を生成する.<br>
	 */
	public void createDefaultLink() {
		Map items = new HashMap();

		// リクエストかリザルトが特定されない場合は処理しない.
		if(diagram.getRequestConvert() != null) {
			// Source items are keyed by property-name, request side first; with neither side set
			// the map stays empty and no wire is made.
			items = TreeModel.getPropertyMap(diagram.getRequestConvert().getChildren(), "property-name", false);
		} else if(diagram.getResultConvert() != null) {
			items = TreeModel.getPropertyMap(diagram.getResultConvert().getChildren(), "property-name", false);
		}
		
		// リンクを貼る
		for(Iterator i = diagram.getTargetConvert().getChildIterator();i.hasNext();) {
			ConvertItemModel target = (ConvertItemModel)i.next();
			ConvertItemModel source = (ConvertItemModel)items.get(target.getPropertyName());
			
			// A wire needs both a matching name and an equal type name; e.g. a target userId of
			// type String is linked to a source userId only if that source is also String.
			if(source == null || !source.getTypeName().equals(target.getTypeName())) {
				continue;
			}
			
			Wire wire = new Wire();
			wire.setSource(source);
			// Links the source's output terminal 1 to the target's input terminal A.
			wire.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);

			wire.setTarget(target);
			wire.setTargetTerminal(ShapeModel.TERMINAL_A_IN);
			wire.attach();
		}
	}
	
	/**
	 * コンバートの編集Viewを生成する.<br>
	 * 
	 * @param parent 親
	 */
	private void createConvertEditViewer(Composite parent) {
		Composite composite = new Composite(parent, SWT.BORDER);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new FillLayout());
		
		// The editor is built on the same diagram instance that the setters change.
		shapeEditor = new ConvertShapeEditor(diagram);
		shapeEditor.createShapeViewer(composite);
	}
	
	/**
	 * リクエストのモデル情報を設定する.<br>
	 * 
	 * @param object モデル情報
	 */
	public void setRequestModel(Object object) {
		diagram.setRequestModel(object);
		synchronizeConvertMapping();
	}

	/**
	 * リザルトのモデル情報を設定する.<br>
	 * 
	 * @param object モデル情報
	 */
	public void setResultModel(Object object) {
		diagram.setResultModel(object);
		synchronizeConvertMapping();
	}
	/**
	 * コントローラオブジェクトのモデル情報を設定する.<br>
	 * 
	 * @param object モデル情報
	 */
	public void setControllerModel(Object object) {
		diagram.setControllerModel(object);
		synchronizeConvertMapping();
	}
	
	/**
	 * ターゲットのモデル情報を設定する.<br>
	 * 
	 * @param object モデル情報
	 */
	public void setTargetModel(Object object) {
		diagram.setTargetModel(object);
		synchronizeConvertMapping();
	}
	
	/**
	 * リクエスト選択を取得する.<br>
	 * 
	 * リクエスト選択が行われていない場合（リザルトのみの設定）の場合はnullとなる.
	 * 
	 * @return リクエスト選択
	 */
	public Object getRequestModel() { return diagram.getRequestModel(); }

	/**
	 * リザルト選択を取得する.<br>
	 * 
	 * リザルト選択が行われていない場合（リクエストのみの設定）の場合はnullとなる.
	 * 
	 * @return リザルト選択
	 */
	public Object getResultModel() { return diagram.getResultModel(); }
	
	/**
	 * コントローラ選択を取得する.<br>
	 * 
	 * コントローラ選択が行われていない場合の場合はnullとなる.
	 * 
	 * @return コントローラ選択
	 */
	public Object getControllerModel() { return diagram.getControllerModel(); }

	/**
	 * ターゲット選択を取得する.<br>
	 * 
	 * @return ターゲット選択
	 */
	public Object getTargetModel() { return diagram.getTargetModel(); }

	/**
	 * 変換設定ダイアグラムを取得する.<br>
	 * 
	 * @return　モデル
	 */
	public ConvertDiagramModel getDiagram() { return diagram; }
	
	/**
	 * 変換設定を反映する.<br>
	 */
	private void synchronizeConvertMapping() {
		// Without a target nothing is mapped, so setting a request or result before the target
		// does not synchronize yet.
		if(getTargetModel() == null) {
			return;
		}

		ConvertModel sourceConvertModel = null;
		
		if(getRequestModel() != null) {
			sourceConvertModel = diagram.getRequestConvert();
		} else if(getResultModel() != null) {
			sourceConvertModel = diagram.getResultConvert();
		} else {
			return;		// リクエストかリザルトのいずれかは定義されている必要がある.
		}
		
		// 変換設定の同期処理を行う.
		diagram.synchronizeConvertMapping(model, sourceConvertModel, true);
		
		// 変換設定が新規の場合はデフォルトのマッピング設定を生成する.
		if(model.getChildList(ConvertMappingModel.class).isEmpty()) {
			// Default links are added only when the model has no mappings after synchronizing, so
			// name matching runs only for a model with none yet.
			createDefaultLink();
		}
	}
	
	/**
	 * マッピング設定を更新する.<br>
	 */
	public void updateConvertMapping() {
		// Same target and source rules as synchronizeConvertMapping, but the flag is false and no
		// default links are added.
		if(getTargetModel() == null) {
			return;
		}

		ConvertModel sourceConvertModel = null;
		
		if(getRequestModel() != null) {
			sourceConvertModel = diagram.getRequestConvert();
		} else if(getResultModel() != null) {
			sourceConvertModel = diagram.getResultConvert();
		} else {
			return;		// リクエストかリザルトのいずれかは定義されている必要がある.
		}
		
		
		// 変換設定の更新処理を行う.
		diagram.synchronizeConvertMapping(model, sourceConvertModel, false);
	}
}
