/*
 * Lets the user keep named JSP templates in an XML file in the plugin directory and mark one of
 * them as the default. loadTemplates parses that file into a Properties map holding template name
 * to content, plus the default template's name under the DEFAULT_NODE key. createContents builds
 * the list, the buttons and a read-only preview, then fills them through initializeValues. The New
 * and Edit buttons open a blocking EditorWindow whose OK handler writes the entered name and
 * content into two fields of the page; the button handler reads those fields after open returns
 * and copies them into both the list and prop. performOk rebuilds the whole XML document from the
 * list order and prop, and takes the selected template as the new default.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.preferencepage;

import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Preference page for managing JSP templates stored in the plugin's XML file.
 */
public class TemplatePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

    /** File (inside the plugin directory) the templates are stored in */
    private static String SAVEED_FILE = "jsp_template.xml";

    /**
     * Tag name of the element holding the default template's name, and also the key of that name
     * in prop, which is why initializeValues leaves this key out of the list.
     */
    private static String DEFAULT_NODE = "default";

    /**
     * Tag of one template element, which holds one name child and one content child.
     */
    private static String TEMPLATE_NODE = "template";

    private static String TEMPLATE_NAME_NODE = "name";

    private static String TEMPLATE_CONTENT_NODE = "content";

    /**
     * Template names in display order; performOk writes the templates in this order, and its
     * selection decides the saved default.
     */
    private List list;

    /**
     * Read-only preview of the selected template's content; Edit passes its text to the
     * EditorWindow as the starting content.
     */
    private Text txt;

    /** Template name to template content, plus the default template name under DEFAULT_NODE */
    private Properties prop;

    /** Name entered in the last EditorWindow confirmed with OK */
    private String editorWindowTemplateName = "";

    /** Content entered in the last EditorWindow confirmed with OK */
    private String editorWindowTemplateContent = "";

    /**
     * Builds two stacked groups: the template list with a column of New, Edit and Remove buttons
     * beside it, and the preview below; initializeValues runs last because it fills both list and
     * txt, which must exist by then.
     */
    @Override
    protected Control createContents( Composite parent ) {

        setTitle( "TemplatePreferencePage" );
        Composite composite = new Composite( parent , SWT.NONE );

        RowLayout rowLayout = new RowLayout();
        rowLayout.type = SWT.VERTICAL;
        rowLayout.wrap = false;

        composite.setLayout( rowLayout );

        GridLayout gridLayout = new GridLayout();
        // Two columns, so the list takes the left cell and leftPane with the buttons takes the
        // right one.
        gridLayout.numColumns = 2;

        Group group = new Group( composite , SWT.NONE );
        group.setText( ImartMessages.getString( "TemplatePreferencePage.group.resource.select" ) );
        group.setLayout( gridLayout );

        list = new List( group , SWT.BORDER );

        GridData gridData = new GridData();
        gridData.widthHint = 400;
        gridData.heightHint = 100;

        list.setLayoutData( gridData );

        list.addSelectionListener( new SelectionListener() {

            public void widgetDefaultSelected( SelectionEvent e ) {
            }

            public void widgetSelected( SelectionEvent e ) {

                // The list is single-select, so the first selected index is the clicked item; its
                // content is looked up in prop by the displayed name.
                int[] i = list.getSelectionIndices();
                String psaKey = list.getItem( i[0] );
                String strPsa = (String) prop.get( psaKey );
                txt.setText( strPsa );

            }
        } );

        Composite leftPane = new Composite( group , SWT.NONE );

        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        leftPane.setLayout( gridLayout );

        Button btnNew = new Button( leftPane , SWT.CENTER );
        btnNew.setText( ImartMessages.getString( "TemplatePreferencePage.button.new" ) );
        gridData = new GridData();
        gridData.widthHint = 50;
        gridData.heightHint = 20;

        btnNew.setLayoutData( gridData );

        btnNew.addSelectionListener( new SelectionAdapter() {

            @Override
            public void widgetSelected( SelectionEvent e ) {

                // getSelf is used because this inside the listener is the listener itself; the
                // page's shell becomes the window's parent.
                EditorWindow window = new EditorWindow( getSelf().getShell() );

                // Blocking open means the OK handler has already stored the name and content in
                // the page fields by the time open returns.
                window.setBlockOnOpen( true );
                window.open();

                // Cancel or closing the window leaves isOk false, so the list, preview and prop
                // stay unchanged.
                if( window.isOkClick() == true ) {

                    list.add( editorWindowTemplateName );

                txt.setText( editorWindowTemplateContent );

                prop.put( editorWindowTemplateName , editorWindowTemplateContent );

                // The new name is appended at the end and then selected, so the preview and a
                // later OK treat it as the current template.
                list.setSelection( new String[] {editorWindowTemplateName} );
                }
            }
        } );

        Button btnEdit = new Button( leftPane , SWT.CENTER );
        btnEdit.setText( ImartMessages.getString( "TemplatePreferencePage.button.edit" ) );
        gridData = new GridData();
        gridData.widthHint = 50;
        gridData.heightHint = 20;

        btnEdit.setLayoutData( gridData );

        btnEdit.addSelectionListener( new SelectionAdapter() {

            @Override
            public void widgetSelected( SelectionEvent e ) {

                // Does nothing without a selected item, because getSelection()[0] is read before
                // the window opens.
                if( list.getSelectionIndex() == -1 )
                    return;
                // The handler returns before this point when nothing is selected, so
                // getSelection()[0] below has an element.
                final EditorWindow window = new EditorWindow( getSelf().getShell() );
                // The original name is kept so its prop entry can be removed if the user renames
                // the template.
                final String templateName = list.getSelection()[0];

                // Both values must be set before open, because EditorWindow.createContents copies
                // them into its text fields when the window is built.
                window.setTemplateName( templateName );
                window.setTemplateContent( txt.getText() );

                window.setBlockOnOpen( true );
                window.open();

                if( window.isOkClick() == true ) {

                    int index = list.getSelectionIndex();

                    // Replaces the item in place, so the template keeps its position in the list
                    // and therefore in the saved file.
                    list.setItem( index , editorWindowTemplateName );

                    txt.setText( editorWindowTemplateContent );

                // Removing before putting handles a rename: for a template renamed from a to b the
                // map ends up holding only b; with an unchanged name the put restores the entry.
                prop.remove( templateName );
                prop.put( editorWindowTemplateName , editorWindowTemplateContent );
                }

            }
        } );

        Button btnMove = new Button( leftPane , SWT.CENTER );
        btnMove.setText( ImartMessages.getString( "TemplatePreferencePage.button.remove" ) );
        gridData = new GridData();
        gridData.widthHint = 50;
        gridData.heightHint = 20;
        btnMove.setLayoutData( gridData );

        btnMove.addSelectionListener( new SelectionAdapter() {

            @Override
            public void widgetSelected( SelectionEvent e ) {

                // Without a selection an information dialog is shown and nothing is removed.
                if( -1 == list.getSelectionIndex() ) {
                    MessageDialog.openInformation( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() , "error" ,
                            "No Item selected" );
                } else {
                    int index = list.getSelectionIndex();
                    // The key is read from the selection before list.remove, because afterwards
                    // the index points at a different item or at none.
                    prop.remove( list.getSelection()[0] );
                    list.remove( index );
                    // select the item that took the removed one's place, or the new last item
                    if( index != list.getItemCount() ) {
                        // Example: with items a, b, c and b removed, index 1 differs from the new
                        // count 2, so c, now at index 1, is selected; removing c instead makes
                        // index 2 equal the count, and the other branch selects b, the new last
                        // item; removing the only item leaves a count of 0, so neither branch
                        // runs.
                        list.setSelection( index );
                        txt.setText( prop.getProperty( list.getItem( index ) ) );
                    } else if( list.getItemCount() > 0 ) {
                        list.setSelection( list.getItemCount() - 1 );
                        txt.setText( prop.getProperty( list.getItem( list.getItemCount() - 1 ) ) );
                    }
                }
            }
        } );

        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        group = new Group( composite , SWT.NONE );
        group.setText( ImartMessages.getString( "TemplatePreferencePage.preview" ) );
        group.setLayout( gridLayout );

        txt = new Text( group , SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL );

        gridData = new GridData();
        gridData.widthHint = 450;
        gridData.heightHint = 300;
        txt.setLayoutData( gridData );

        // Content changes only through the EditorWindow opened by New and Edit.
        txt.setEditable( false );
        // Background is set explicitly to the system white color.
        txt.setBackground( this.getShell().getDisplay().getSystemColor( SWT.COLOR_WHITE ) );

        initializeValues();

        return composite;
    }

    /**
     * Lists every key of prop except DEFAULT_NODE and selects the default template, if prop
     * contains a DEFAULT_NODE entry.
     */
    private void initializeValues() {
        // prop is reloaded from the file each time the contents are built; the list order follows
        // the key-set iteration of Properties, a hash table, not the order in the file.
        prop = this.loadTemplates();

        Iterator iter = prop.keySet().iterator();
        String defaultName = prop.getProperty( TemplatePreferencePage.DEFAULT_NODE , "" ).trim();
        while( iter.hasNext() ) {
            String key = (String) iter.next();
            if( !key.equals( TemplatePreferencePage.DEFAULT_NODE ) )
                list.add( key );
        }
        // setSelection with a name not in the list selects nothing; when the file has no default
        // entry, the fallback "" matches no template, so nothing is selected and the preview gets
        // the empty fallback text.
        list.setSelection( new String[] {defaultName} );
        txt.setText( prop.getProperty( defaultName , "" ) );
    }

    /**
     * Reads the templates and the default template name from the template file,
     * creating an empty file if none exists.
     */
    public Properties loadTemplates() {
        Properties pref = new Properties();
        DocumentBuilderFactory factory = null;
        DocumentBuilder builder = null;
        Document document = null;
        IPath path = null;

        // Same path that performOk writes to.
        path = Util.getPluginOSPath( VisualEditorPlugin.getDefault() ).append( SAVEED_FILE );

        try {
            // A missing file is created empty; an empty file does not parse as XML, so the
            // resulting SAXException is printed and an empty map is returned.
            if( !path.toFile().isFile() )
                path.toFile().createNewFile();

            factory = DocumentBuilderFactory.newInstance();
            // Turns off external general entities, external parameter entities and external DTD
            // loading, so the parser reads only this file.
            factory.setFeature( "http://xml.org/sax/features/external-general-entities" , false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities" , false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd" , false );

            builder = factory.newDocumentBuilder();
            document = builder.parse( path.toString() );

            document.normalize();

            NodeList defaultNodes = document.getElementsByTagName( TemplatePreferencePage.DEFAULT_NODE );
            // Only the first default element is used.
            Element defaultElement = (Element) defaultNodes.item( 0 );

            String defaultItemName = defaultElement.getTextContent();
            pref.setProperty( TemplatePreferencePage.DEFAULT_NODE , defaultItemName );

            NodeList nodes = document.getElementsByTagName( TemplatePreferencePage.TEMPLATE_NODE );

            for( int i = 0 ; i < nodes.getLength() ; i++ ) {
                Element node = (Element) nodes.item( i );

                NodeList nameNode = node.getElementsByTagName( TemplatePreferencePage.TEMPLATE_NAME_NODE );
                NodeList contentNode = node.getElementsByTagName( TemplatePreferencePage.TEMPLATE_CONTENT_NODE );

                // The name is the value of the first child of the first name element, the content
                // is the whole text of the first content element; a later template with the same
                // name replaces the earlier one in pref.
                String name = nameNode.item( 0 ).getFirstChild().getNodeValue();
                String value = contentNode.item( 0 ).getTextContent();

                pref.put( name , value );
            }

        } catch( IOException e ) {
            // Each failure is only printed; pref then holds whatever was read before it.
            e.printStackTrace();
        } catch( FactoryConfigurationError e ) {
            e.printStackTrace();
        } catch( ParserConfigurationException e ) {
            e.printStackTrace();
        } catch( SAXException e ) {
            e.printStackTrace();
        }

        return pref;
    }
    
    /**
     * JFace's PreferencePage.performApply calls performOk, so Apply also rewrites the template
     * file.
     */
    @Override
    protected void performApply() {
        super.performApply();
    }

    @Override
    protected void performDefaults() {
        // Only reselects the default read at load time; prop, the list and the file stay as they
        // are.
        String defaultName = prop.getProperty( TemplatePreferencePage.DEFAULT_NODE , "" ).trim();
        list.setSelection( new String[] {defaultName} );
        txt.setText( prop.getProperty( defaultName , "" ) );
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    public boolean performOk() {
        Document doc = null;
        Element document = null;
        Element defaultElement = null;
        Element templateNode = null;
        Element nameNode = null;
        Element contentNode = null;
        org.w3c.dom.Text nameElementTxt = null;
        org.w3c.dom.Text contentElementTxt = null;
        org.w3c.dom.Text defaultElementTxt = null;
        int i = 0;
        IPath path = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
            // The root element named document wraps one default element followed by one template
            // element per list item.
            document = doc.createElement( "document" );
            doc.appendChild( document );

            // the currently selected template becomes the default one; without a selection the
            // previous default is kept
            defaultElement = doc.createElement( TemplatePreferencePage.DEFAULT_NODE );

            // Example: with template b selected, b is written as the default even if the file
            // named a; with nothing selected, the value loadTemplates put under DEFAULT_NODE is
            // written again.
            defaultElementTxt = doc.createTextNode( list.getSelectionIndex() == -1
                    ? prop.getProperty( TemplatePreferencePage.DEFAULT_NODE , "" ) : list.getSelection()[0] );
            defaultElement.appendChild( defaultElementTxt );

            defaultElement.appendChild( defaultElementTxt );
            document.appendChild( defaultElement );

            // Templates are written in list order, each with its content looked up in prop by the
            // item's name.
            for( i = 0 ; i < list.getItemCount() ; i++ ) {
                templateNode = doc.createElement( TemplatePreferencePage.TEMPLATE_NODE );

                nameNode = doc.createElement( TemplatePreferencePage.TEMPLATE_NAME_NODE );
                nameElementTxt = doc.createTextNode( list.getItem( i ) );
                nameNode.appendChild( nameElementTxt );
                templateNode.appendChild( nameNode );

                contentNode = doc.createElement( TemplatePreferencePage.TEMPLATE_CONTENT_NODE );
                contentElementTxt = doc.createTextNode( (String) prop.get( list.getItem( i ) ) );
                contentNode.appendChild( contentElementTxt );
                templateNode.appendChild( contentNode );

                document.appendChild( templateNode );
            }

            path = Util.getPluginOSPath( VisualEditorPlugin.getDefault() ).append( SAVEED_FILE );
            Util.save( doc , path.toString() );
        } catch( ParserConfigurationException e ) {
            e.printStackTrace();
        }
        // Returning true lets the preference dialog close; a ParserConfigurationException is only
        // printed.
        return true;
    }

    /**
     * Lets anonymous listeners reach the page, because this inside them refers to the listener.
     */
    private TemplatePreferencePage getSelf() {
        return this;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init( IWorkbench workbench ) {

    }

    /**
     * Window for entering the name and content of a template.
     */
    class EditorWindow extends ApplicationWindow {

        private Text nameText;

        private Text txt;

        /**
         * Initial name shown in nameText; it only takes effect when set through setTemplateName
         * before open.
         */
        private String editTemplateName = "";

        private String editTemplateContent = "";

        /** Whether the window was closed with OK */
        private boolean isOk = false;

        /**
         * Gives the button listeners access to this window, because this inside them refers to the
         * listener.
         */
        private EditorWindow getEditorWindow() {
            return this;
        }

        public EditorWindow(Shell parentShell) {
            super( parentShell );
        }

        /**
         * Two-column form of name field and content area; the empty label fills the left cell so
         * the OK and Cancel buttons sit under the content area.
         */
        @Override
        protected Control createContents( Composite parent ) {
            getShell().setText( "Template Window" );
            Composite composite = new Composite( parent , SWT.NONE );

            GridLayout gridLayout = new GridLayout();
            gridLayout.numColumns = 2;

            composite.setLayout( gridLayout );
            Label label = new Label( composite , SWT.NONE );
            label.setText( "Template Name:" );

            nameText = new Text( composite , SWT.BORDER );
            GridData gridData = new GridData();
            gridData.widthHint = 250;
            nameText.setLayoutData( gridData );
            // Read once when the window is built, so calling setTemplateName after open does not
            // change the shown text.
            nameText.setText( this.editTemplateName );

            label = new Label( composite , SWT.NONE );
            label.setText( "Pattern:" );
            gridData = new GridData();
            gridData.verticalAlignment = SWT.TOP;
            label.setLayoutData( gridData );

            txt = new Text( composite , SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL );
            gridData = new GridData();
            gridData.widthHint = 400;
            gridData.heightHint = 300;

            txt.setText( this.editTemplateContent );
            txt.setLayoutData( gridData );

            label = new Label( composite , SWT.NONE );
            label.setText( "" );

            Composite buttonComposite = new Composite( composite , SWT.NONE );

            gridLayout = new GridLayout();
            gridLayout.numColumns = 2;
            buttonComposite.setLayout( gridLayout );

            Button btnOk = new Button( buttonComposite , SWT.PUSH );
            btnOk.setText( "      OK      " );
            gridData = new GridData();
            gridData.horizontalIndent = 250;
            btnOk.setLayoutData( gridData );

            btnOk.addSelectionListener( new SelectionAdapter() {

                public void widgetSelected( SelectionEvent e ) {
                    // Values are copied into the page's fields before close, because close
                    // disposes the text widgets that getTemplateName and getTemlateContent read.
                    isOk = true;
                    editorWindowTemplateName = getTemplateName();
                    editorWindowTemplateContent = getTemlateContent();
                    getEditorWindow().close();
                }
            } );

            Button btnCancel = new Button( buttonComposite , SWT.PUSH );
            btnCancel.setText( "   Cancel   " );
            gridData = new GridData();
            gridData.horizontalIndent = 20;

            btnCancel.setLayoutData( gridData );
            btnCancel.addSelectionListener( new SelectionAdapter() {

                public void widgetSelected( SelectionEvent e ) {
                    // isOk false tells the page's button handler to leave everything unchanged.
                    isOk = false;
                    getEditorWindow().close();
                }
            } );

            return composite;
        }

        /**
         * Stays false when the window is closed through its title bar, since only the OK handler
         * sets it to true.
         */
        public boolean isOkClick() {
            return isOk;
        }

        /**
         * Reads the widget directly, so it gives a result only while the window is still open.
         */
        public String getTemplateName() {
            return nameText.getText();
        }

        public String getTemlateContent() {
            return txt.getText();
        }

        public void setTemplateName( String templateName ) {
            this.editTemplateName = templateName;
        }

        public void setTemplateContent( String templateContent ) {
            this.editTemplateContent = templateContent;
        }
    }
}
