/*
 * Keeps the listener-class value of a listener element as a bean property that starts empty and
 * announces every change to registered listeners.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * listener要素
 */
public class ListenerModel extends TreeModel{
  /** id要素 */
  public static final String ID = "listener";
  
  /** プロパティID */
  /** listener-class要素 */
  public static final String P_ID_LISTENER_CLASS = "listener-class";
  
  /** プロパティ */

  /** listenerClass */
  private String listenerClass = "";
  
    
  /**
   * コンストラクタ
   */
  public ListenerModel(){
    super("listener");
  }



  /**
   * listener-class要素を取得します
   * @return
   */
  public String getListenerClass(){
    return listenerClass;
  }

  /**
   * listener-class要素を設定します
   * @param
   */
  public void setListenerClass(String listenerClass){
    String old = this.listenerClass;
    this.listenerClass = listenerClass;
    // PropertyChangeSupport sends no event when old and new are equal and non-null, so setting the
    // same text again is silent.
    propertyChangeSupport.firePropertyChange(P_ID_LISTENER_CLASS, old, this.listenerClass);
  }

  
}
