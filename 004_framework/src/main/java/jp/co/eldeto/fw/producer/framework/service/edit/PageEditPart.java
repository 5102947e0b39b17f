/*
 * Draws a page node in the service diagram and, on double-click, opens the page's file from the
 * project's web application folder. The figure shows the model's label and large icon with the
 * page path as tooltip; refreshVisuals instead shows a warning image with no tooltip while the
 * path is empty. Connections from the node are governed by PageNodeEditPolicy, installed after the
 * inherited policies.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.service.figure.PageFigure;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Pageモデル用のEditPartクラス.
 *
 */
public class PageEditPart extends ShapeEditPart {

  /**
   * {@inheritDoc}
   */
  @Override
  protected IFigure createFigure() {
    // Without a model there is nothing to draw, so no figure is created.
    if (getModel() == null) return null;

    PageFigure figure = new PageFigure();
    figure.setImage(getPageModel().getLabel(), getPageModel().getLargeIcon());
    // An empty page path leaves the node without a tooltip.
    if (getPageModel().getPagePath().length() > 0) {
      figure.setToolTip(new Label(getPageModel().getPagePath()));
    } else {
      figure.setToolTip(null);
    }
    return figure;
  }

  /**
   * PageFigure取得.
   * 
   * @return {@link PageFigure}
   */
  protected PageFigure getPageFigure() {
    // Casts the figure built by createFigure, which is a PageFigure whenever a model is set.
    return (PageFigure) getFigure();
  }

  /**
   * PageModel取得.
   * 
   * @return {@link PageModel}
   */
  protected PageModel getPageModel() {
    return (PageModel) getModel();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void createEditPolicies() {
    super.createEditPolicies();

    // GEF keeps one policy per key, so this replaces any policy the superclass registered under
    // the same key.
    installEditPolicy("GraphicalNodeEditPolicy", new PageNodeEditPolicy()); //$NON-NLS-1$
  }

  /**
   * ダブルクリック.
   * 
   * @param mouseEvent マウスイベント
   */
  public void handleDoubleClicked(MouseEvent mouseEvent) {
    // The path property is cast to String; an empty path makes openEditor return false.
    openEditor((String) getPageModel().getProperty(PageModel.P_ID_PATH));
  }

  /**
   * @param evt
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    super.propertyChange(evt);
  }

  /**
   * @see jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart#createWireEditPart()
   */
  public WireEditPart createWireEditPart() {
    return new WireEditPart();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void refreshVisuals() {
    // Unlike createFigure, an empty path here also switches the image to the plugin's warning page
    // icon.
    getPageFigure().updateText(getPageModel().getLabel());

    if (getPageModel().getPagePath().length() > 0) {
      getPageFigure().setToolTip(new Label(getPageModel().getPagePath()));
      getPageFigure().updateImage(getPageModel().getLargeIcon());
    } else {
      getPageFigure().setToolTip(null);
      getPageFigure().updateImage(FrameworkPlugin.getImage("service/wng_page32.gif")); //$NON-NLS-1$
    }
    super.refreshVisuals();
  }

  /**
   * Editor起動
   * 
   * @param file_name ファイル名
   * 
   * @return 成功した場合はtrue、失敗した場合はfalse
   */
  public boolean openEditor(String file_name) {
    IWorkbenchPage page = CorePlugin.getActivePage();
    IEditorPart editor = page.getActiveEditor();
    // Only an active editor backed by a workspace file gives a project to resolve the path
    // against; otherwise the result is false.
    if (editor.getEditorInput() instanceof FileEditorInput) {
      if (file_name.length() == 0) return false;
      
      IProject project = ((FileEditorInput) editor.getEditorInput()).getFile().getProject();
      CoreProject coreProject = CoreProject.getCoreProject(project);
      IFolder web_path = coreProject.getWebAppFolder();
      // The name is resolved relative to the project's web application folder.
      IFile file = web_path.getFile(file_name);
      if (file.exists()) {
        try {
          IDE.openEditor(page, file);
          return true;
        } catch (PartInitException e) {
          return false;
        }
      }
    }
    // Also reached when the file does not exist.
    return false;
  }

}
