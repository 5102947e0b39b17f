/*
 * Gives page nodes the connection checks of ServiceNodeEditPolicy, creating an ActionWire for each
 * new connection.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.service.models.ActionWire;

/**
 * Pageモデル用EDITポリシー.
 *
 */
public class PageNodeEditPolicy extends ServiceNodeEditPolicy {

  /**
   * Wireオブジェクトの作成.
   * 
   * @return {@link ActionWire}
   */
  protected Wire createWire() {
    return new ActionWire();
  }

}
