/*
 * Decides which connections between controller and page nodes the service diagram allows, and
 * supplies ActionWire as the wire type for new connections.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeNodeEditPolicy;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.service.models.ActionWire;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;

import org.eclipse.gef.commands.Command;

/**
 * ServiceEditor用のEditPolicy.<br>
 * 
 */
public class ServiceNodeEditPolicy extends ShapeNodeEditPolicy {

  /**
   * コネクトチェックを行う.<br>
   * <br>
   * コントローラ→コントローラ、ページ→ページの制御は不可能とする。
   * コントローラ→ページはActionWire以外、ページ→コントローラはActionWireのみ可能とする。それ以外はコマンドを渡す。
   * 
   * @param cmd
   * @return チェックに通った場合はコマンドオブジェクト、通らなかった場合はnull
   */
  protected Command checkConnect(ConnectionCommand cmd) {
    // A missing endpoint on the command is taken from the wire it carries.
    ShapeModel source = cmd.getSource();
    if (source == null) source = cmd.getWire().getSource();
    ShapeModel target = cmd.getTarget();
    if (target == null) target = cmd.getWire().getTarget();

    // A wire already listed on both ends is accepted without the type rules below.
    if (source.getSourceConnections().contains(cmd.getWire()) && target.getTargetConnections().contains(cmd.getWire())) {
      // 既に存在するものは、閉じるだけなのでOK.
      return cmd;
    }
    // Example: controller to page with an ActionWire is refused while other wire types pass; page
    // to controller needs an ActionWire; same-type pairs are always refused.
    if (source instanceof ControllerModel) {
      if (target instanceof ControllerModel) {
        return null;
      } else if (target instanceof PageModel && cmd.getWire() instanceof ActionWire) {
        return null;
      }
    } else if (source instanceof PageModel) {
      if (target instanceof PageModel) {
        return null;
      } else if (target instanceof ControllerModel && !(cmd.getWire() instanceof ActionWire)) {
        return null;
      }
    }
    // Pairs not covered above, such as an end that is neither model type, pass through unchanged.
    return cmd;
  }

  /**
   * Wireオブジェクトの作成.
   */
  protected Wire createWire() {
    return new ActionWire();
  }

}
