/*
 * Reads and writes ServiceCommonModel settings as flat properties. read copies each dotted key
 * into the model and into the error models' page paths. write emits the same keys through
 * writeProperty in the same order. The properties source and the print writer come from
 * AbstractPrpStream.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.common.models.AbstractPrpStream;


public class ServiceCommonPrpStream extends AbstractPrpStream
{
   private ServiceCommonModel model;

	public boolean validation(Object stream , TreeModel owner)
	{
		// Any non-null stream passes the stream check, so only the owner type and a null stream
		// are rejected.
		if((owner instanceof ServiceCommonModel)
			 && (stream instanceof Object) )
		{
			return true;
		}

		return false;
	}
  
	public void read()
	{

		// A missing key yields an empty string. For servlet.path, that empty string also replaces
		// the default the model's constructor set.
		model.setClientEncoding(	getProperties().getProperty("client.encoding", ""));
		model.setClientEncodingAttr(getProperties().getProperty("encoding.attribute", ""));
		model.setClientLocale(			getProperties().getProperty("client.locale", ""));
		model.setClientLocaleAttr(	getProperties().getProperty("locale.attribute", ""));
		model.setContextPath(				getProperties().getProperty("context.path", ""));
		model.setServletPath(				getProperties().getProperty("servlet.path", ""));
		model.setApplicationIdParam(getProperties().getProperty("application.param", ""));
		model.setServiceIdParam(		getProperties().getProperty("service.param", ""));
		model.setExceptionParam(		getProperties().getProperty("exception.attribute", ""));

	  model.getInputError().setPagePath(	getProperties().getProperty("input.error.page.path", ""));
	  model.getServiceError().setPagePath(getProperties().getProperty("service.error.page.path", ""));
	  model.getSystemError().setPagePath(	getProperties().getProperty("system.error.page.path", ""));
	}

	public void write()
	{
		writeProperty("client.encoding",			 	model.getClientEncoding());
		writeProperty("encoding.attribute",   	model.getClientEncodingAttr());

	  writeProperty("client.locale",   				model.getClientLocale());
	  writeProperty("locale.attribute",			 	model.getClientLocaleAttr());

	  writeProperty("context.path", 					model.getContextPath());
	  writeProperty("servlet.path", 					model.getServletPath());
		writeProperty("application.param",   		model.getApplicationIdParam());
		writeProperty("service.param",					model.getServiceIdParam());
		
	  writeProperty("exception.attribute", 		model.getExceptionParam());
	  // Blank lines separate the error page paths from the other settings in the output.
	  getPrint().println();
	  writeProperty("input.error.page.path",	model.getInputError().getPagePath());
	  writeProperty("service.error.page.path", model.getServiceError().getPagePath());
	  writeProperty("system.error.page.path",  model.getSystemError().getPagePath());
	  getPrint().println();
	}

	public void setOwner(TreeModel model)
	{
		// The cast throws ClassCastException when the owner is not a ServiceCommonModel.
		this.model = (ServiceCommonModel)model;
		super.setOwner(model);
	}
}
