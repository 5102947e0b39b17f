/*
 * Cell editor for choosing a content component for a flow page mapping. openDialogBox follows the
 * owner FlowPageMappingModel to its FlowPageModel and ContentModel, then opens a
 * TemplatesSelectionDialog filtered to templates and that content's components. It returns the
 * chosen ContentCompModel, or the value it was given. Components are shown by full name.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ContentCompModelCellEditor extends DialogCellEditor {
	
	Object owner;
	
	/**
	 * Keeps every TemplateModel, and only those ContentCompModels whose application and content
	 * pass ContentModel.compare. Any other element is hidden, and with no ContentModel no
	 * component passes.
	 */
	class ContentCompViewerFilter extends InstanceFilter{
		private ContentModel contentModel = null;
		public ContentCompViewerFilter(ContentModel contentModel){
			this.contentModel = contentModel;
		}
		public boolean select(Viewer viewer, Object parentElement, Object element){
			if (element instanceof TemplateModel) return true;
			if (element instanceof ContentCompModel) {
				if (contentModel == null) return false;
				ContentCompModel item = (ContentCompModel) element;
				return contentModel.compare(item.getApplication(), item.getContent());
			}
			return false;
		}
	}
	
	/**
	 * ContentCompModel用セルエディタのコンストラクタ
	 * @param parent 親エディタ
	 */
	public ContentCompModelCellEditor(Composite parent, Object owner) {
		super(parent);
		this.owner = owner;
	}
	
	protected Object openDialogBox(Control cellEditorWindow) {
		// Passes null as the starting value, so a cancel or a missing content model returns null
		// and DialogCellEditor leaves the cell unchanged.
		return openDialogBox(cellEditorWindow.getShell(),null);
	}
	
	
	/**
	 * Can be called with any shell and starting value; that value comes back unchanged when
	 * nothing is picked.
	 */
	public Object openDialogBox(Shell shell, Object value){
		ContentModel model = null;
		if (owner instanceof FlowPageMappingModel){
			FlowPageModel pageModel = ((FlowPageMappingModel)owner).getFlowPageModel();
			if (pageModel != null){
				model = pageModel.getContentModel();
			}
		}
		
		// Without an owner of type FlowPageMappingModel that has both a page and a content model,
		// no dialog opens.
		if (model == null) return value;
		
		// コンテンツ部品の選択ダイアログ
		TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(shell);
		dialog.setTitle(FwConst.CONTENT_COMP_LIST_LABEL);
		dialog.setImage(FrameworkPlugin.getImage("content/content16.gif"));
		dialog.setFilter(new ContentCompViewerFilter(model));
		// Components are listed with the content icon and their "label" property.
		dialog.getLabelProvider().add(ContentCompModel.class,FrameworkPlugin.getImage("content/content16.gif"),"label");
		dialog.addValidation(ContentCompModel.class);
		if (dialog.open() == Window.OK) {
			// Only a ContentCompModel result replaces the value; a selected template or any other
			// result is ignored.
			if (dialog.getResult() instanceof ContentCompModel){
				value = (ContentCompModel)dialog.getResult();
			}
		}
		return value;
	}
	
	protected void updateContents(Object value){
		if (value instanceof ContentCompModel){
			ContentCompModel model = (ContentCompModel)(value);
			// Components are displayed by full name; other values are passed through as they are.
			super.updateContents(model.getFullName());
		} else {
			super.updateContents(value);
		}
	}
}
