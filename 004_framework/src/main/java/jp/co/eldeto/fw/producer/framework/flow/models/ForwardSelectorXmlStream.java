/*
 * Same selector mapping, but the parameters use ParameterXmlStream instead of the conf variant.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class ForwardSelectorXmlStream extends ForwardSelectorXmlConfStream
{
    public ForwardSelectorXmlStream()
    {
        super();
        childModelStream = new ParameterXmlStream();
    }
}
