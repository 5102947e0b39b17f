package jp.co.eldeto.fw.producer.framework.service.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeDiagramEditPart;

/**
 * サービス用のDiagramEditPart.
 *
 */
public class ServiceDiagramEditPart extends ShapeDiagramEditPart {

}
