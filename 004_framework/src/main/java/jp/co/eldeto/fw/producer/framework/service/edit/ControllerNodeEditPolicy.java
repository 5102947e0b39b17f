/*
 * Node edit policy for controllers: new connections drawn from a controller become ForwardWire
 * instances.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.service.models.ForwardWire;

public class ControllerNodeEditPolicy extends ServiceNodeEditPolicy
{

    protected Wire createWire()
    {
        return new ForwardWire();
    }
}
