/*
 * Describes MimeMappingModel for introspection, pairing the extension and mime-type ids with the
 * names Extension and MimeType, which match its getters and setters.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * mime-mapping要素のBeanInfo
 */
public class MimeMappingModelBeanInfo extends TreeModelBeanInfo{
  private static Class modelClass;
  
  public MimeMappingModelBeanInfo(){
  }



  public void init() throws IntrospectionException{
    super.init();

    // The class is resolved on first use and cached statically; a lookup failure surfaces as
    // NoClassDefFoundError.
    if (modelClass == null) {
      try {
        modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.MimeMappingModel");
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }

    setBeanClass(modelClass);
	addPropertyDescriptor(MimeMappingModel.P_ID_EXTENSION, "Extension");
	addPropertyDescriptor(MimeMappingModel.P_ID_MIME_TYPE, "MimeType");
  }
  
}
