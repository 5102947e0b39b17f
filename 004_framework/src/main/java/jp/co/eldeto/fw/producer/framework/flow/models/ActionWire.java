/*
 * Wire from an action to a ForwardModel target that turns the error page names stored on that
 * forward into connected error wires. createConnection first reuses error-wire children, for
 * instance those added while reading XML. Each is pointed from this wire to the FlowPageModel
 * whose page-name equals the stored name, and that name is then cleared. The children are then
 * removed. For any error kind that still has a name and no page model, a new wire of that kind is
 * built the same way.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class ActionWire extends Wire {

  public static final String ID = "action-wire";


  public ActionWire() {
    setId(ID);
    setToolTip(FwConst.ACTION_CONNECTION_SHAPE_NAME);
  }

  /**
   * Returns null when the target is not a ForwardModel.
   */
  public ForwardModel getForwardModel() {
    if (getTarget() instanceof ForwardModel) {
      return (ForwardModel) getTarget();
    }

    return null;
  }

  /**
   * Requires a ForwardModel target that has an enclosing FlowModel; otherwise the first lookup
   * dereferences null.
   */
  public void createConnection() {
    FlowModel flowModel = (FlowModel) getForwardModel().lookupParent(FlowModel.class);

    TreeModel[] forwards = getChildren();

    for (int i = 0; i < forwards.length; i++) {
      Wire forward = (Wire) forwards[i];

      // A null or empty terminal gets the defaults, TERMINAL_D_IN for the target and
      // TERMINAL_1_OUT for the source.
      if (forward.getTargetTerminal() == null || forward.getTargetTerminal().length() == 0) {
        forward.setTargetTerminal(ShapeModel.TERMINAL_D_IN);
      }

      if (forward.getSourceTerminal() == null || forward.getSourceTerminal().length() == 0) {
        forward.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);
      }

      if (forward instanceof AppErrorWire) {
        forward.setSource(this);
        // The page is found by its "page-name" attribute within the flow; if no page matches, the
        // target stays null and the wire is not attached.
        forward.setTarget((ShapeModel) flowModel.getChild(FlowPageModel.class, "page-name", getForwardModel().getApplicationErrorPage()));

        if (forward.getTarget() != null) {
          forward.attach();
        }

        // Clearing the name here stops the fallback below from creating a second application error
        // wire.
        getForwardModel().setApplicationErrorPage("");

      } else if (forward instanceof SysErrorWire) {
        forward.setSource(this);
        forward.setTarget((ShapeModel) flowModel.getChild(FlowPageModel.class, "page-name", getForwardModel().getSystemErrorPage()));

        if (forward.getTarget() != null) {
          forward.attach();
        }

        getForwardModel().setSystemErrorPage("");

      } else if (forward instanceof ValErrorWire) {
        forward.setSource(this);
        forward.setTarget((ShapeModel) flowModel.getChild(FlowPageModel.class, "page-name", getForwardModel().getValidatorErrorPage()));

        if (forward.getTarget() != null) {
          forward.attach();
        }

        getForwardModel().setValidatorErrorPage("");
      }
    }

    // The child list is emptied only after every read wire has taken its source and target.
    removeChildren();

    // Fallback for an error page named on the forward but not matched by a read wire. For example,
    // a stored name "top" with no AppErrorWire child yields a new AppErrorWire to the page named
    // "top".
    if (getForwardModel().getApplicationErrorPageModel() == null &&
        getForwardModel().getApplicationErrorPage().length() > 0) {

      Wire forward = new AppErrorWire();

      forward.setSource(this);
      forward.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);

      forward.setTargetTerminal(ShapeModel.TERMINAL_D_IN);
      forward.setTarget((ShapeModel) flowModel.getChild(FlowPageModel.class, "page-name", getForwardModel().getApplicationErrorPage()));

      if (forward.getTarget() != null) {
        forward.attach();
      }

      getForwardModel().setApplicationErrorPage("");
    }

    // Same fallback for the system error page.
    if (getForwardModel().getSystemErrorPageModel() == null &&
        getForwardModel().getSystemErrorPage().length() > 0) {

      Wire forward = new SysErrorWire();

      forward.setSource(this);
      forward.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);

      forward.setTargetTerminal(ShapeModel.TERMINAL_D_IN);
      forward.setTarget((ShapeModel) flowModel.getChild(FlowPageModel.class, "page-name", getForwardModel().getSystemErrorPage()));

      if (forward.getTarget() != null) {
        forward.attach();
      }

      getForwardModel().setSystemErrorPage("");
    }

    // Same fallback for the validator error page.
    if (getForwardModel().getValidatorErrorPageModel() == null &&
        getForwardModel().getValidatorErrorPage().length() > 0) {

      Wire forward = new ValErrorWire();

      forward.setSource(this);
      forward.setSourceTerminal(ShapeModel.TERMINAL_1_OUT);

      forward.setTargetTerminal(ShapeModel.TERMINAL_D_IN);
      forward.setTarget((ShapeModel) flowModel.getChild(FlowPageModel.class, "page-name", getForwardModel().getValidatorErrorPage()));

      if (forward.getTarget() != null) {
        forward.attach();
      }

      getForwardModel().setValidatorErrorPage("");
    }
  }
}
