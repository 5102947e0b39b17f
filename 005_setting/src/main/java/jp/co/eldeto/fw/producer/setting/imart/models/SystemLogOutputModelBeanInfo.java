/*
 * Supplies bean information for SystemLogOutputModel. init resolves and caches the class as
 * SystemLogModelBeanInfo does and sets it as the bean class, then registers the three P_ID
 * properties, each paired with a capitalised name.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class SystemLogOutputModelBeanInfo extends TreeModelBeanInfo {

  static Class modelClass = null;

  public void init() throws IntrospectionException{

    super.init();

    // modelClass is static, so the lookup by name runs only while it is still null.
    Class clazz  = modelClass;
    if( clazz ==  null ){
      try          {  clazz = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.SystemLogOutputModel");}
      catch( ClassNotFoundException e )  {throw new NoClassDefFoundError( e.getMessage() );}
      modelClass = clazz;
    }

    this.setBeanClass( clazz );

    this.addPropertyDescriptor( SystemLogOutputModel.P_ID_DIRECTORY  , "Directory"  );
    this.addPropertyDescriptor( SystemLogOutputModel.P_ID_INSPECTION , "Inspection" );
    this.addPropertyDescriptor( SystemLogOutputModel.P_ID_QUEUE      , "Queue"      );

  }

}
