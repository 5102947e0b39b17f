/*
 * Lets the user pick a workspace class through the JDT type-selection dialog, loads it with the
 * page's TaglibClassLoader, and lists the public methods that pass isQualifiedMethod. Each entry
 * is shown as a padded "[ReturnType]" prefix followed by the method name. Two lists run alongside
 * the list widget, holding names and return types at the same indices. The getters use the
 * widget's selection index to read them, and the page becomes complete once a method is selected.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.lang.reflect.Method;
import java.util.ArrayList;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

public class ClassMethodSelectWizardPage extends AbstractCreateElementWizardPage {
    private StringButtonDialogField classNameField;
    
    private List methodsList;
    /**
     * retTypeList, methodsArrayList and the items of methodsList are kept index-aligned;
     * fillMethodsList clears and refills all three together.
     */
    private ArrayList retTypeList = new ArrayList();
    private ArrayList methodsArrayList = new ArrayList();
    
    public ClassMethodSelectWizardPage(){
        super("ClassMethodSelectWizardPage");
        setTitle( ImartMessages.getString( "databind.dialog.databindWizardPage.classMethodSelectWizard.WindowTitle" ) );
        setDescription( ImartMessages.getString( "databind.dialog.databindWizardPage.classMethodSelectWizard.WindowDescription" ) );
    }
    
    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl( Composite parent ) {
        initializeDialogUnits( parent );
        Composite composite = new Composite( parent, SWT.NONE );
        composite.setLayout( new GridLayout(3,false) );
        // getAdapter routes the browse button to dialogFieldControlPressed.
        classNameField = new StringButtonDialogField(getAdapter());
        classNameField.setLabelText( ImartMessages.getString("databind.dialog.databindWizardPage.classMethodSelectWizard.ClassBrowserLabel"));
        classNameField.setButtonLabel( ImartMessages.getString("databind.dialog.databindWizardPage.classMethodSelectWizard.ClassBrowserButton") );
        classNameField.doFillIntoGrid( composite,3 );

        Text textField = classNameField.getTextControl( parent );
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        textField.setLayoutData( gd );

        methodsList = new List( composite , SWT.BORDER | SWT.V_SCROLL );
        GridData data = new GridData();
        data.horizontalSpan = 3;
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        methodsList.setLayoutData( data );
        
        setControl( composite );
        
        setPageComplete( false );
        
        // Completion is set only on a real selection; it goes back to false only when
        // fillMethodsList reloads the list.
        methodsList.addSelectionListener( new SelectionListener(){
            public void widgetSelected( SelectionEvent e ) {
                if(methodsList.getSelectionIndex() > -1){
                    setPageComplete( true );
                }
            }
            public void widgetDefaultSelected( SelectionEvent e ) {
            }
        } );
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldControlPressed( DialogField field ) {
        try {
            TypeSelectionDialog2 dialog =
                new TypeSelectionDialog2(
                    getShell(),
                    true,
                    getWizard().getContainer(),
                    new JavaWorkspaceScope(),
                    IJavaSearchConstants.CLASS );
            dialog.setTitle( ImartMessages.getString("designer.dialog.common.ClassSearch.title") );
            dialog.setMessage( ImartMessages.getString("designer.dialog.common.ClassSearch.message") );

            // Cancelling, or a dialog with no result, leaves the current class and method list
            // unchanged.
            if (dialog.open() == Window.CANCEL)
                return;
            Object[] types= dialog.getResult();
            if (types == null || types.length == 0) return;
            IType type = (IType) types[0];

            classNameField.setText( type.getFullyQualifiedName() );
            
            //選択クラスのメソッド一覧を表示
            fillMethodsList(type.getFullyQualifiedName());
            
            
        } catch(Exception e){
            // Any failure, including one while loading the class, is only printed; the page keeps
            // whatever state it had reached.
            e.printStackTrace();
        }
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
     */
    protected void dialogFieldCustomButtonPressed( DialogField field, int index ) {
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField.IDialogFieldListener#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldChanged( DialogField field ) {
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField.IDialogFieldListener#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldListSelectionChanged( DialogField field ) {
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField.IDialogFieldListener#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
     */
    protected void dialogFieldDoubleClicked( DialogField field ) {
    }
    
    /**
     * 選択クラスのメソッドをメソッドリストに設定
     * 
     * @param className　選択クラス
     */
    private void fillMethodsList(String className){
        
        // Resetting everything first means a selection from a previous class can't be finished
        // against the new list.
        methodsList.removeAll();
        methodsArrayList.clear();
        retTypeList.clear();
        setPageComplete( false );
        
        TaglibClassLoader classLoader = getClassLoader();
        
        Class methodClazz = null;
        
        
        try {
                  
            //選択したクラスをロードする
            methodClazz = classLoader.loadClass(className);
            
            //選択クラスの public method を取得
            java.lang.reflect.Method[] invokeMethods = methodClazz.getMethods();
            
            //メソッドリストに登録処理
            int methodMaxLen = 0;
            for( int i = 0; i < invokeMethods.length ; i++ ){
                java.lang.reflect.Method publicMethod = invokeMethods[i];
                
                if( isQualifiedMethod( publicMethod ) ){

                    // A non-array type uses its binary name. An array type uses the component's
                    // toString plus "[] ". For example, String[] gives "class java.lang.String[]
                    // ", and int[] gives "int[] ".
                    String retType = publicMethod.getReturnType().getName();
                    if( publicMethod.getReturnType().isArray() ){
                        retType = publicMethod.getReturnType().getComponentType().toString();
                        retType += "[] ";
                    }
                    
                    // Keeps the part after the last dot, so "java.util.List" becomes "List" and
                    // "class java.lang.String[] " becomes "String[] "; "void" and "int" have no
                    // dot and stay unchanged.
                    if(retType.indexOf(".") != -1){
                        retType = retType.substring( retType.lastIndexOf(".")+1 );
                    }
                    
                    // methodMaxLen is the longest short type name and is used as the base width
                    // for padding.
                    if( retType.length() > methodMaxLen ){
                        methodMaxLen = retType.length();
                    }
                    retTypeList.add( retType );
                    methodsArrayList.add( publicMethod.getName() );
                }
            }
            
            for( int i = 0 ; i < methodsArrayList.size() ; i++ ){
                
                // Pads the bracketed type to methodMaxLen + 20 characters, brackets included. For
                // example, with a longest type of 6 characters, "[int]" (5 characters) gets 21
                // spaces to reach 26, and the method name follows.
                String retType = this.getFormattedString( methodMaxLen + 20 , "[" + retTypeList.get(i) + "]" );
                methodsList.add(retType+methodsArrayList.get( i ));
                
            }
            
            
        } catch (ClassNotFoundException e) {
            // If the class can't be found, the list stays empty and the page stays incomplete.
            e.printStackTrace();
        }
        

    }
    
    /**
     * Appends spaces until the string reaches maxLen; a string already that long or longer is
     * returned unchanged.
     */
    private String getFormattedString( int maxLen , String item ){
        
        for( int len = item.length() ; len < maxLen ; len++ ){
            item += (" ");
        }
        
        return item;
    }
    
    public String getClassMethod(){
        
        // Returns "fully.qualified.Class.method" when a method is selected, or just the class name
        // text when nothing is selected.
        if(methodsList.getSelectionIndex() >= 0)
            return classNameField.getText() + "." + methodsArrayList.get( methodsList.getSelectionIndex() );
        else
            return classNameField.getText();
        
    }
    
    public String getClassMethodReturnType(){
        
        // Requires a selection: with index -1, ArrayList.get throws IndexOutOfBoundsException.
        return (String)retTypeList.get( methodsList.getSelectionIndex() );
    }
}
