/*
 * Creates SWT widgets on a parent Composite in one call, with overloads layered so each adds one
 * step to a simpler one: caption text, then either a fixed size or caller-given layout data.
 * Labels, groups and composites also get the display's white system colour as background, while
 * buttons, lists and text fields keep the default. setTabColors styles a CTabFolder the same way.
 * Every call makes a new widget owned by the parent.
 */
package jp.co.eldeto.fw.producer.setting.web.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Composite上に部品を生成するファクトリクラス
 *
 */

public class CompositeFactory {

  // Button
  static public Button getButton( Composite parent , int style  ){
    return new Button( parent , style );
  }

  static public Button getButton( Composite parent , int style ,String caption ){
    Button button = getButton( parent , style );
    button.setText( caption );
    return button;
  }

  /**
   * The size goes into a new GridData as width and height hints, which take effect only when the
   * parent uses a GridLayout; the other GridData settings keep their defaults.
   */
  static public Button getButton( Composite parent , int style ,String caption , int width , int height ){
    Button button = getButton( parent , style ,caption );
    GridData gridData = new GridData();
    gridData.widthHint  = width;
    gridData.heightHint = height;
    button.setLayoutData( gridData );
    return button;
  }

  /**
   * Accepts any layout data object, for parents whose layout is not a GridLayout or when more than
   * the two hints is needed.
   */
  static public Button getButton( Composite parent , int style ,String caption , Object layoutData ){
    Button button = getButton( parent , style ,caption );
    button.setLayoutData( layoutData );
    return button;
  }


  // Label
  static public Label getLabel( Composite parent , int style  ){

    // A system colour belongs to the display and must not be disposed, so no dispose listener is
    // needed here, unlike the colour made in setTabColors.
    Color white = parent.getDisplay().getSystemColor( SWT.COLOR_WHITE );

    Label label = new Label( parent , style );
    label.setBackground( white );

    return label;

  }

  /**
   * caption must not be null, since SWT rejects a null string in setText.
   */
  static public Label getLabel( Composite parent , int style ,String caption  ){
    Label label = getLabel( parent , style );
    label.setText( caption );
    return label;
  }

  static public Label getLabel( Composite parent , int style ,String caption , int width , int height ){
    Label label = getLabel( parent , style ,caption );
    GridData gridData   = new GridData();
    gridData.widthHint  = width;
    gridData.heightHint = height;
    label.setLayoutData( gridData );
    return label;
  }

  static public Label getLabel( Composite parent , int style ,String caption , Object layoutData ){
    Label label = getLabel( parent , style ,caption );
    label.setLayoutData( layoutData );
    return label;
  }


  // List
  static public List getList(  Composite parent , int style ){
    return new List( parent , style );
  }

  /**
   * Sizes the list through GridData hints in the same way as the buttons above, for a parent that
   * uses GridLayout.
   */
  static public List getList(  Composite parent , int style , int width , int height ){
    List list = getList( parent , style );
    GridData gridData = new GridData();
    gridData.widthHint  = width;
    gridData.heightHint = height;
    list.setLayoutData( gridData );
    return list;
  }


  // Text
  static public Text getText( Composite parent , int style ){
    return new Text( parent , style );
  }

  static public Text getText( Composite parent , int style , String caption ){
    Text text = getText( parent ,  style );
    text.setText( caption );
    return text;
  }

  static public Text getText( Composite parent , int style , String caption , int width , int height ){
    Text text = getText( parent ,  style , caption );
    GridData gridData = new GridData();
    gridData.widthHint  = width;
    gridData.heightHint = height;
    text.setLayoutData( gridData );
    return text;
  }

  static public Text getText( Composite parent , int style , String caption , Object layoutData ){
    Text text = getText( parent ,  style , caption );
    text.setLayoutData( layoutData );
    return text;
  }


  // Tab folder: white like the other parts, with a light blue selected tab. The selection colour
  // is disposed with the folder.
  static public void setTabColors( CTabFolder folder ){
    // Unlike the system white, this colour is created here and holds a display resource, so it
    // must be disposed; the listener below does that when the folder is disposed.
    final Color selection = new Color( folder.getDisplay() , 0xd7 , 0xd7 , 0xff );
    folder.setBackground( folder.getDisplay().getSystemColor( SWT.COLOR_WHITE ) );
    // SWT expects one fewer percent than colours, so one colour with an empty percent array gives
    // a plain selected-tab background with no gradient.
    folder.setSelectionBackground( new Color[]{ selection } , new int[0] );
    folder.addDisposeListener( new DisposeListener() {
      public void widgetDisposed( DisposeEvent e ){
        selection.dispose();
      }
    });
  }


  // Group
  static public Group getGroup( Composite parent , int style  ){

    Color white = parent.getDisplay().getSystemColor( SWT.COLOR_WHITE );

    Group group = new Group( parent , style );
    group.setBackground( white );

    return group;

  }

  static public Group getGroup( Composite parent , int style , String caption  ){
    Group group = getGroup( parent , style );
    group.setText( caption );
    return group;
  }

  static public Group getGroup( Composite parent , int style , String caption , int width , int height ){
    Group group = getGroup( parent , style , caption );
    GridData gridData = new GridData();
    gridData.widthHint  = width;
    gridData.heightHint = height;
    group.setLayoutData( gridData );
    return group;
  }

  /**
   * The layout is set after the size hints, and it arranges the group's own children, not how the
   * group sits in its parent.
   */
  static public Group getGroup( Composite parent , int style , String caption , int width , int height , Layout layout ){
    Group group = getGroup( parent , style , caption , width , height );
    group.setLayout( layout );
    return group;
  }

  // Composite
  static public Composite getComposite( Composite parent , int style  ){

    Color white = parent.getDisplay().getSystemColor( SWT.COLOR_WHITE );

    Composite composite = new Composite( parent , style );
    composite.setBackground( white );

    return composite;

  }

  /**
   * This GridData sets only the size of the composite within its parent; its own children are
   * arranged by whatever layout the caller sets on it.
   */
  static public Composite getComposite( Composite parent , int style , int width , int height ){
    Composite composite = getComposite( parent , style );
    GridData gridData = new GridData();
    gridData.widthHint  = width;
    gridData.heightHint = height;
    composite.setLayoutData( gridData );
    return composite;
  }
}
