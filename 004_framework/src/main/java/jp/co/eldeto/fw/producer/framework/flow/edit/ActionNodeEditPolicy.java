/*
 * Node policy for action parts that adds nothing to FlowNodeEditPolicy.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

public class ActionNodeEditPolicy extends FlowNodeEditPolicy {

    public ActionNodeEditPolicy() {
        super();
    }
}
