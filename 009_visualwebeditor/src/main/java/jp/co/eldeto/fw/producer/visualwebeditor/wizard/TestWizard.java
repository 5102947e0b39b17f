/*
 * Opens a single TextWizardPage under a fixed window title; finishing the wizard does nothing with
 * the page's input.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class TestWizard extends AbstractCreateElementWizard
{
	private TextWizardPage qw;
	public TestWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
		setWindowTitle("yrhs");
	}
	/**
	 * Empty, so the name and value entered on the page are discarded when the wizard finishes.
	 */
	protected void finishPage() 
	{
	}
	
	public void addPages()
	{
		
		super.addPages();
		qw = new TextWizardPage();
		addPage(qw);
		
	}
}
