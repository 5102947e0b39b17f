/*
 * Describes ListenerModel for bean introspection, pairing the listener-class id with the name
 * ListenerClass, which matches the model's getter and setter.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * listener要素のBeanInfo
 */
public class ListenerModelBeanInfo extends TreeModelBeanInfo{
  private static Class modelClass;
  
  public ListenerModelBeanInfo(){
  }



  public void init() throws IntrospectionException{
    super.init();

    // The class is resolved on the first init and cached in a static field; a missing class
    // becomes a NoClassDefFoundError.
    if (modelClass == null) {
      try {
        modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ListenerModel");
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }

    setBeanClass(modelClass);
	addPropertyDescriptor(ListenerModel.P_ID_LISTENER_CLASS, "ListenerClass");
  }
  
}
