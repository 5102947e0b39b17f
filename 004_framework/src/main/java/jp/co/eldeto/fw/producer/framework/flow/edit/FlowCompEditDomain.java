/*
 * Edit domain for the flow composition diagram that leaves CoreEditDomain's behaviour unchanged.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.CoreEditDomain;

public class FlowCompEditDomain extends CoreEditDomain {

   public FlowCompEditDomain() {
   }
}
