/*
 * Stream for the description file format. On top of the factory class and init-param children
 * handled by the parent, it reads and writes the factory name, and it uses ParameterXmlStream for
 * parameters.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class EventFactoryDescriptionXmlStream extends EventFactoryXmlConfStream
{

    public EventFactoryDescriptionXmlStream()
    {
        parameterXmlConfStream = new ParameterXmlStream();
    }
    @Override
    public void read()
    {
        model.setFactoryName(root.getString(EventFactoryModel.P_ID_FACTORY_NAME, ""));
        super.read();
    }
    @Override
    public void write()
    {
        // The factory-name node is added before super.write adds factory-class, so it comes first
        // in the output.
        root.addNode(EventFactoryModel.P_ID_FACTORY_NAME).setValue(model.getFactoryName());
        super.write();
    }

}
