/*
 * Base XML stream for a PageModel. It accepts only an XmlNode paired with a PageModel and keeps
 * both in typed fields for subclasses. Its read and write do nothing.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PageXmlConfStream extends ILeafModelStream
{
	protected XmlNode root;
	
	protected PageModel model;
	
	public boolean validation(Object stream, TreeModel owner)
	{
		if (stream instanceof XmlNode && owner instanceof PageModel)
		{
			return true;
		}
		return false;
	}
	
	public void read() {}
	
	public void write() {}

	/**
	 * The cast throws ClassCastException for any other owner type, so validation has to accept the
	 * owner before this is called.
	 */
	public void setOwner(TreeModel model)
	{
		super.setOwner(model);
		this.model = (PageModel)model;
	}
	
	public void setStream(Object object)
	{
		super.setStream(object);
		root = (XmlNode)object;
	}
}
