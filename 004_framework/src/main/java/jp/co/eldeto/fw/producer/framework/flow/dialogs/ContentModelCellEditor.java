/*
 * Cell editor that picks a content model through a selection dialog. The dialog is offered only
 * when the owner sits below a TemplateModel in the tree. The owner's shape type then decides,
 * through ContentModelFilter, which root panel type the listed content models must have. A chosen
 * ContentModel becomes the new value, and updateContents shows it by its full name.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ContentModelCellEditor extends DialogCellEditor{
	Object owner = null;
	
	public ContentModelCellEditor(Composite parent, Object owner){
		super(parent);
		this.owner = owner;
	}
	
	protected Object openDialogBox(Control cellEditorWindow) {
		// The previous value is not passed, so a cancelled dialog or a missing template yields
		// null, which the dialog cell editor treats as no change.
		return openDialogBox(cellEditorWindow.getShell(), null);
	}
	
	/**
	 * ダイアログ選択
	 * @param shell
	 * @param oldObject
	 * @return
	 */
	public Object openDialogBox(Shell shell, Object oldObject){
		Object newObject = oldObject;
		TemplateModel template = null;
		
		if (owner instanceof TreeModel){
			//親からテンプレートモデルを取得
			template = (TemplateModel)((TreeModel)owner).lookupParent(TemplateModel.class);
		}
		
		// With no template ancestor, including any owner that is not a TreeModel, oldObject is
		// returned as it came in.
		if (template == null ){
			//テンプレートモデルがなければ何もしない
			return newObject;
		}

		TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(shell);
		dialog.setTitle(FwConst.CONTENT_LIST_LABEL);
		dialog.setImage(FrameworkPlugin.getImage("content/content_model16.gif"));
		dialog.getLabelProvider().add(ContentModel.class, FrameworkPlugin.getImage("content/content_model16.gif"), "label");
		
		dialog.addValidation(ContentModel.class);
		
		FlowPageModel flowPageModel = (FlowPageModel)owner;
		ContentModelFilter filter = new ContentModelFilter();
		filter.addInstance(TemplateModel.class);
		filter.addInstance(ContentModel.class);
		// Shape type "flow_page" restricts the choices to content whose root panel type is "Body";
		// any other shape type gets "Frameset".
		if (flowPageModel.getShapeType().equals("flow_page")){
			//Flow
			filter.setType("Body");
		} else {
			//Page Flow
			filter.setType("Frameset");
		}
		dialog.setFilter(filter);
		
		if (dialog.open() == Dialog.OK) {
			// Only a ContentModel result replaces the value; any other selection, or Cancel,
			// leaves oldObject.
			if (dialog.getResult() instanceof ContentModel){
				newObject = (ContentModel)dialog.getResult();
			} 
		}
		return newObject;
	}

	/**
	 * 値の再設定
	 */
	protected void updateContents(Object value) {
		if (value instanceof ContentModel){
			ContentModel model = (ContentModel)value;
			super.updateContents(model.getFullName());
		} else {
			super.updateContents(value);
		}
	}
}
