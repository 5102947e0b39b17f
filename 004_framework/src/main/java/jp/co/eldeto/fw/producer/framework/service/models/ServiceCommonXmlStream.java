/*
 * XML stream that uses ErrorXmlStream and CacheRuleXmlStream for children. When the model locale
 * is not null, it writes the locale element before the shared settings.
 */
package jp.co.eldeto.fw.producer.framework.service.models;


public class ServiceCommonXmlStream extends ServiceCommonXmlConfStream
{
   
  public ServiceCommonXmlStream()
	{
		errorModelStream = new ErrorXmlStream();
	  cacheRuleModelStream = new CacheRuleXmlStream();
	}

  
	public void write()
	{

		if(model.getLocale() != null)
	  {
			root.addNode(ServiceCommonModel.P_ID_MODEL_LOCALE).setValue(model.getLocale());
	  }
		
    super.write();
	}
}
