/*
 * Models a JSP page shape in the service diagram, with a page name and a page path that both fire
 * property changes. Setting the path through setPropertyValue rebuilds the page's outgoing wires.
 * Existing source wires are detached, and the JSP under the project's web-app folder is parsed by
 * JSPReader. Each service ID paired with the active application's ID is then wired to the sibling
 * ControllerModel with that service, or, after the user confirms, to a newly placed controller. A
 * page that gets a parent while it has no name receives a name from that parent.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.FilePropertyDescriptor;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.edit.ServiceDiagramEditPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * ページモデル.
 *
 *
 */
public class PageModel extends ShapeModel {
	/** ICON */
	public static String SMALL_ICON = "service/page16.gif";
	/** ICON */
	public static String LARGE_ICON = "service/page32.gif";
	/** ID */
	public static String ID = "page";
	/** ページ名 */
	public static String P_ID_NAME = "display-name";
	/** ページパス */
	public static String P_ID_PATH = "page-path";

	/** ページ名 */
	private String pageName = "";
	/** ページパス */
	private String pagePath = "";
	/** 同期状態 */
	private boolean sync = true;

	/**
	 * コンストラクタ.
	 */
	public PageModel() {
		// The path uses a file descriptor bound to this page; the name is plain text.
		super(ID);
		this.largeIcon = FrameworkPlugin.getImage(LARGE_ICON);
		this.smallIcon = FrameworkPlugin.getImage(SMALL_ICON);
		addDescriptor(new FilePropertyDescriptor(this, P_ID_PATH, FwConst.PAGE_PATH_LABEL));
		addDescriptor(new TextPropertyDescriptor(P_ID_NAME, FwConst.PAGE_NAME_LABEL));
	}

	/**
	 * コンストラクタ.
	 * @param id ID.
	 */
	public PageModel(String id) {
		// Builds the default page and then replaces the ID.
		this();
		setId(id);
	}

	/**
	 * @return　ページパス
	 */
	public String getPagePath() {
		return pagePath;
	}
	/**
	 * @param path ページパス
	 */
	public void setPagePath(String path) {
		String oldValue = pagePath;
		pagePath = path;
		propertyChangeSupport.firePropertyChange(P_ID_PATH, oldValue, pagePath);
	}

	/**
	 * 値の更新.
	 *
	 * @param id　ID
	 * @param value　値
	 */
	public void setPropertyValue(Object id, Object value) {
		super.setPropertyValue(id, value);
		// The sync flag blocks re-entry: while setWire runs, a path update through this method
		// does not start another rewiring.
		if(P_ID_PATH.equals(id) && sync) {
			sync = false;
			setWire((String)value, this);
			sync = true;
		}
	}

	/**
	 * 接続情報の設定.
	 *
	 * @param path ページパス
	 * @param root ルート
	 */
	public void setWire(String path , ShapeModel root){
		List listData = null;
		List result = new ArrayList();
		String endpath = null;
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());

		// Fileを調査し、コントローラーを生成しつなぐ
		// 周りにワイヤーが存在する場合は、一旦全てdetach
		Iterator i = root.getSourceConnections().iterator();
		while(i.hasNext()) {
			Wire wire = (Wire)i.next();
			wire.detach();
		}
		IPath filepath;
		// path must be non-null. A leading "/" is dropped so the path resolves inside the web-app
		// folder; for example, "/pages/a.jsp" becomes "pages/a.jsp".
		if(path.indexOf("/")==0) filepath = new Path(path.substring(1));
		else filepath = new Path(path);
		// An empty path leaves endpath null, so no JSP is read and no wires are recreated.
		if(filepath != null && !filepath.isEmpty()) {
			IFile file = coreProject.getWebAppFolder().getFile(filepath);
			endpath = file.getLocation().toString();
		}

		FrameworkPlugin.getActiveApplicationModel().getApplication();
		String app_id = FrameworkPlugin.getActiveApplicationModel().getApplication();
		if(endpath!=null){
			JSPReader jspReader = new JSPReader();
			listData = jspReader.readJSP(endpath);
			if(listData != null) {
				Iterator iter = listData.iterator();
				Object item;
				int k=0;
				while(iter.hasNext())
				{
					item = iter.next();
					Object[] obj = (Object[])item;
					// Application IDs are compared ignoring case. Matching service IDs are kept in
					// file order, duplicates included, and each one leads to its own wire.
					if(((String)obj[0]).equalsIgnoreCase(app_id)) {
						result.add(obj[1]);
						k++;
					}
				}
			}
		}

		// ワイヤーしなおし
		Iterator o = result.iterator();
		while(o.hasNext()) {
			String target = (String)o.next();
			// Searches this page's parent for a ControllerModel whose service property equals the
			// target.
			ControllerModel controller = (ControllerModel)getParent()
						.getChild(ControllerModel.class,
								ControllerModel.P_ID_SERVICE,
								target);
			if(controller != null) {
				createWire(root, ShapeModel.TERMINAL_2_OUT,
						controller, ControllerModel.TERMINAL_D_IN);
			} else {
				//　サービスIDと一致するサービスがない場合は、編集画面にて
				// 新規コントローラーを作成した上でワイヤーを作成する
				File f = new File(endpath);
				String jspFileName = f.getName();
				String msg = MessageFormat.format(FwConst.SERVICE_CONFIRM_MESSAGE,
							(Object[]) new String[]{jspFileName, target});
				// コンファーム
				boolean comfirm = MessageDialog.openConfirm(null, CoreConst.CONFIRM_TITLE, msg);
				if(comfirm) {
					// The parent must be a ServiceConfigModel for this cast to succeed.
					createServiceAndWire(
							(ServiceConfigModel)getParent(),
							target,
							root);
				}
			}
		}

	}
	/**
	 * コントローラーの生成とワイヤーの作成
	 * @param diagram
	 * @param service_id
	 * @param shape
	 */
    private void createServiceAndWire(ServiceConfigModel diagram, String service_id, ShapeModel shape){
    	//ContorllerModel を対象のShapeModel の下に生成し、Wireする
    	//とりあえずshapeのポジションをチェック
    	Point point = shape.getLocation();
    	int x = point.x;
    	int y = point.y;
    	// 位置設定
        ControllerModel cnt = new ControllerModel();
        if(service_id != null){
        	cnt.setName(service_id);
        	cnt.setServiceId(service_id);
        }

        // The search starts 100 to the right of the page and moves down 60 per step until the
        // viewer reports the diagram itself at that point. For example, a page at (40,20) tries
        // (140,20), then (140,80), and so on. The loop ends only when such a spot is found.
        x = x + 100;
        while (true) {
			Object obj = diagram.getShapeEditor().getGraphicalViewer().findObjectAt(new Point(x,y));
			if(obj instanceof ServiceDiagramEditPart) {
				cnt.setLocation(new Point(x,y));
		        diagram.addChild(cnt);
		        // 接続
		        createWire(shape, ShapeModel.TERMINAL_2_OUT, cnt, ControllerModel.TERMINAL_D_IN);
		        return ;
			}
			y = y + 60;
        }

    }


	/**
	 * ワイヤーの生成.
	 *
	 * @param source 接続元モデル
	 * @param sourceTerminal 接続元ターミナル
	 * @param target 接続先モデル
	 * @param targetTerminal 接続先ターミナル
	 * @return 生成したワイヤー
	 */
	protected Wire createWire(
			ShapeModel source, String sourceTerminal,
			ShapeModel target, String targetTerminal) {
		// Wires made here are ActionWire instances, and their terminals are set before attach.
		Wire wire = new ActionWire();

		wire.setSource(source);
		wire.setSourceTerminal(sourceTerminal);
		wire.setTarget(target);
		wire.setTargetTerminal(targetTerminal);
		wire.attach();

		return wire;
	}

	/**
	 * @return　ページ名
	 */
	public String getPageName() {
		return pageName;
	}
	/**
	 * @param name ページ名
	 */
	public void setPageName(String name) {
		String oldValue = pageName;
		this.pageName = name;
		propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, pageName);
	}

	/**
	 * 親モデルを設定する.
	 *
	 * @param model　ツリーモデル
	 */
	public void setParent(TreeModel model) {
		// Only an unnamed page is named here, so a name set before the parent is kept. The name is
		// assigned before super.setParent runs.
		if(getPageName().length() == 0) {
			setPageName(model.getUnique(FwConst.PAGE_NAME_PREFIX, PageModel.P_ID_NAME));
		}
		super.setParent(model);
	}

	/**
	 * ラベル.
	 *
	 * @return 文字列
	 */
	public String getLabel() {
		// The diagram label is the page name.
		return getPageName();
	}
}
