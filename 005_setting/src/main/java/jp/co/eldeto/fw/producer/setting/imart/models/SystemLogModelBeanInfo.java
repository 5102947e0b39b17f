/*
 * Supplies bean information for SystemLogModel: init resolves that class by name once, caches it
 * in the static modelClass and sets it as the bean class. A missing class surfaces as
 * NoClassDefFoundError.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SystemLogModelBeanInfo extends TreeModelBeanInfo {

  static Class modelClass = null;

  public void init() throws IntrospectionException{

    super.init();

    Class clazz  = modelClass;
    if( clazz ==  null ){
      try          {  clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.SystemLogModel");}
      catch( ClassNotFoundException e )  {throw new NoClassDefFoundError( e.getMessage() );}
      modelClass = clazz;
    }

    this.setBeanClass( clazz );

  }

}
