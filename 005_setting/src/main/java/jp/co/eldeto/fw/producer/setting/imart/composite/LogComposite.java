/*
 * Builds the log settings page: a title bar, then a bordered tab folder with one tab per log kind.
 * Each tab holds a LogSettingComposite for one AbstractLogModel. The log models are reached from
 * the IntramartModel given to the constructor: three come from the agent log model and five from
 * the platform model. Every tab shares the same TextActionHandler, so edit actions reach the text
 * fields on any tab. Tab titles come from each model's getLogID, and the first tab created is the
 * one shown selected.
 */
package jp.co.eldeto.fw.producer.setting.imart.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.imart.models.AbstractLogModel;
import jp.co.eldeto.fw.producer.setting.imart.models.IntramartModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.actions.TextActionHandler;

public class LogComposite extends GridComposite{
	
	/**
	 * Root of the settings tree that create walks with getter chains; each chain must yield a
	 * non-null node, or construction fails with a NullPointerException.
	 */
	protected IntramartModel model;
	protected TextActionHandler textActionHandler;
	
	public LogComposite(Composite parent , TextActionHandler textActionHandler , IntramartModel model){
		super(parent , 1 , 0 , 0);
		this.model = model;
		this.textActionHandler = textActionHandler;
		// create runs last because it reads model and textActionHandler, which are still null
		// before the assignments above.
		create();
	}
	
	private void create(){
		Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		new TitleBar(
				this ,
				SettingPlugin.getResourceString("editor.imart.log.title")
			);
		Composite border = new GridComposite(this , 1 , 10 , 5);
		// The folder's parent is the inner border composite, not this one, and its size hints fix
		// its preferred size at 500 by 250 however many tabs it holds.
		CTabFolder tabFolder = new CTabFolder(border , SWT.TOP|SWT.BORDER|SWT.FLAT);
		GridData folderData = new GridData();
		folderData.widthHint = 500;
		folderData.heightHint = 250;
		tabFolder.setLayoutData(folderData);
		tabFolder.setBackground(white);
		
		CTabItem control;
		AbstractLogModel logModel;
		LogSettingComposite logComposite;
		// Each block repeats one pattern: make a tab, take the next log model, build its settings
		// panel as a child of the folder, attach it as the tab's control and title the tab with
		// the log ID. The three locals are reused from block to block.
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getAgentLogModel().getErrorLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		// Selecting here, right after the first tab, makes the error log tab the one initially
		// shown; later tabs are appended after it in creation order.
		tabFolder.setSelection(control);
		
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getAgentLogModel().getNetworkLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getAgentLogModel().getSystemLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		
		control = new CTabItem(tabFolder , SWT.NULL);
		// From this tab on, the log models come from the platform model rather than the agent log
		// model, so the getter paths are longer.
		logModel        = model.getPlatformModel().getJavaModel().getJavaServerModel().getJavaMemoryModel().getMemoryLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getPlatformModel().getServiceModel().getApplicationModel().getApplicationLogModel().getDatabaseLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getPlatformModel().getServiceModel().getApplicationModel().getApplicationLogModel().getRequestLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getPlatformModel().getServiceModel().getApplicationModel().getApplicationLogModel().getSecurityLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
		
		control = new CTabItem(tabFolder , SWT.NULL);
		logModel        = model.getPlatformModel().getServiceModel().getSchedulerModel().getSchedulerLogModel();
		logComposite    = new LogSettingComposite(tabFolder , textActionHandler , logModel);
		control.setControl(logComposite);
		control.setText(logModel.getLogID());
	}
	
}
