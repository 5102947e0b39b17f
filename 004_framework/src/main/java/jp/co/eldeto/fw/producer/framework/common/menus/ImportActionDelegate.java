/*
 * Imports a directory of application XML configuration files into the workbench project. run stops
 * while any editor has common.ipx open; otherwise it asks for a directory and a package and calls
 * fileImport. fileImport builds one ApplicationModel per application id found in the file names,
 * reads and saves the shared settings when a shared file exists, and then saves each application.
 * Saving writes project files at the root of the selected project and configuration XML under the
 * source folder of CorePlugin's Java project. targetPart from setActivePart, and the project from
 * selectionChanged or setJavaProject, must be set before run.
 */
package jp.co.eldeto.fw.producer.framework.common.menus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlConfStream;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlStream;
import jp.co.eldeto.fw.producer.framework.common.dialogs.ImportApplicationDialog;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlConfStream;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.xml.sax.SAXException;

public class ImportActionDelegate implements IObjectActionDelegate {
    private static final String RESOURCE_EXT = ".xml";

    private static final String AUTHORING_EXT = ".iax";

    private static final String SERVICE_FILE = "service-config";

    private static final String EVENT_FILE = "event-config";

    private static final String DAO_FILE = "data-config";

    private static final String HANDLER_FILE = "property-config";

    private static final String LOG_FILE = "log-config";

    private static final String APP_SEPARATER = "-";

    private static final String LOCALE_SEPARATER = "_";

    /**
     * Matches per-application locale service files, named as ApplicationXmlConfStream writes and
     * reads them. For service-config-sales-ja_JP.xml, group 1 is "sales" and group 2 is "ja_JP".
     */
    private static final String SERVICE_FILE_REGEXP_LOCALE = "^service-config-([a-zA-Z0-9]+)-(\\w+)\\.xml$";

    /**
     * The id class excludes the hyphen, so service-config-sales-ja.xml fails here and is
     * matched only by the locale pattern.
     */
    private static final String SERVICE_FILE_REGEXP = "^service-config-([a-zA-Z0-9]+)\\.xml$";

    private static final String EVENT_FILE_REGEXP = "^event-config-([a-zA-Z0-9]+)\\.xml$";

    private static final String DAO_FILE_REGEXP = "^data-config-([a-zA-Z0-9]+)\\.xml$";

    /**
     * Set by setActivePart; run uses its site for the open editors and as the parent shell of the
     * dialogs.
     */
    private IWorkbenchPart targetPart = null;

    private IJavaProject javaProject = null;

    /**
     * Tried in this order on every .xml name; the loop does not stop at a match, but the prefixes
     * and id classes keep the patterns from overlapping, so a name yields at most one application
     * id.
     */
    private static final String[] FILE_NAME_REGEXS = new String[] { SERVICE_FILE_REGEXP, SERVICE_FILE_REGEXP_LOCALE,
            EVENT_FILE_REGEXP, DAO_FILE_REGEXP };

    /**
     * コンストラクター
     */
    public ImportActionDelegate() {
    }

    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        this.targetPart = targetPart;
    }

    @SuppressWarnings("unchecked")
    public void run(IAction action) {
        // saveCommonModel rewrites common.ipx, so the import stops here, naming the editor in the
        // message, while any open editor's file has that name, whatever its project.
        IEditorReference[] refs = targetPart.getSite().getPage().getEditorReferences();
        for (int i = 0; i < refs.length; i++) {
            IEditorPart editor = refs[i].getEditor(false);
            if (editor != null) {
                if (editor.getEditorInput() instanceof IFileEditorInput) {
                    IFileEditorInput input = (IFileEditorInput) editor.getEditorInput();
                    if (input.getName().equals("common.ipx")) {
                        MessageDialog.openInformation(this.targetPart.getSite().getShell(), Messages
                                .getString("ImportActionDelegate.13"), editor.getTitle()
                                + Messages.getString("ImportActionDelegate.14"));
                        return;
                    }
                }
            }
        }

        ImportApplicationDialog dialog = new ImportApplicationDialog(this.targetPart.getSite().getShell());
        if (dialog.open() == Window.OK) {
            // The dialog path names the directory that holds the XML files; any failure inside
            // fileImport shows the second message pair.
            if (fileImport(new File(dialog.getFilePath()), dialog.getPackage())) {
                MessageDialog.openInformation(this.targetPart.getSite().getShell(), Messages
                        .getString("ImportActionDelegate.15"), Messages
                        .getString("ImportActionDelegate.16"));
            } else {
                MessageDialog.openInformation(this.targetPart.getSite().getShell(), Messages
                        .getString("ImportActionDelegate.17"), Messages
                        .getString("ImportActionDelegate.18"));
            }
        }
    }

    /**
     * ファイルをインポートします。
     *
     * @param file ディレクトリ
     * @return 処理結果
     */
    public boolean fileImport(File file, String packageName) {
        // アプリケーション情報のインポート
        ApplicationModel[] appModels = loadApplicatinModel(file, packageName);
        // Applications are parsed before anything is written, so an unreadable directory or a bad
        // file ends the import with no changes; null means loading threw.
        if (appModels == null) {
            return false;
        }

        // 共通情報のインポート
        if (existCommonFiles(file)) {
            CommonModel commonModel = loadCommonModel(file);
            if (commonModel == null) {
                return false;
            }

            // Shared settings are saved before applications, so a failure here returns before any
            // application is saved; if they are saved and an application save fails later, the
            // shared files stay written.
            if (!saveCommonModel(commonModel)) {
                return false;
            }
        }

        // アプリケーション情報の保存
        if (!saveApplicationModel(appModels)) {
            return false;
        }

        return true;
    }

    /**
     * アプリケーション情報をロードします。
     *
     * @param file ディレクトリ
     * @return アプリケーション情報
     */
    @SuppressWarnings("unchecked")
    private ApplicationModel[] loadApplicatinModel(File file, String packageName) {
        // listFiles gives null when the path is not a directory or cannot be read; the
        // NullPointerException at fileList.length is caught below and becomes null.
        File[] fileList = file.listFiles();
        // Keyed by application id, so the service, locale service, event and data files of one
        // application share one model.
        HashMap models = new HashMap();

        // アプリケーション情報の初期化
        try {
            for (int idx = 0; idx < fileList.length; idx++) {
                if (fileList[idx].isDirectory()) {
                    continue;
                }

                // Any name containing .xml anywhere passes; the anchored patterns below do the
                // real check, and the shared files such as service-config.xml match none of them.
                if (fileList[idx].getName().indexOf(RESOURCE_EXT) != -1) {
                    String fileName = fileList[idx].getName();

                    for (int loop = 0; loop < FILE_NAME_REGEXS.length; loop++) {
                        Pattern pattern = Pattern.compile(FILE_NAME_REGEXS[loop]);
                        Matcher matcher = pattern.matcher(fileName);
                        if (matcher.matches()) {
                            String appId = matcher.group(1);

                            if (!models.containsKey(appId)) {
                                ApplicationModel appModel = new ApplicationModel();
                                // With package com.example and file event-config-sales.xml, the
                                // application becomes com.example.sales and the name sales; an
                                // empty package leaves just sales.
                                appModel.setApplication((packageName.length() > 0) ? packageName + "." + appId : appId);
                                appModel.setName(appId);
                                models.put(appId, appModel);
                            }

                            // groupCount counts the groups of the pattern, not of the match, so
                            // only the locale pattern gets here: for
                            // service-config-sales-ja_JP.xml the sales model is asked for its
                            // ja_JP service model, and the result is not used.
                            if (matcher.groupCount() == 2) {
                                ApplicationModel appModel = (ApplicationModel)models.get(appId);
                                appModel.getServiceLocaleConfigModel().getServiceModel(matcher.group(2));
                            }
                        }
                    }
                }
            }

            // アプリケーション情報のロード
            int idx = 0;
            ApplicationXmlConfStream stream = new ApplicationXmlConfStream();
            // The order follows HashMap iteration, not file order; a directory with no matching
            // names gives an empty array, not null, so the import goes on.
            ApplicationModel[] result = new ApplicationModel[models.size()];

            Iterator iterator = models.keySet().iterator();
            while (iterator.hasNext()) {
                result[idx] = (ApplicationModel)models.get(iterator.next());
                // Each model reads its own files from the directory; an exception from any model
                // discards the whole result.
                result[idx].read(file, stream);
                idx++;
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 共通ファイルが存在するか判定します。<br>
     *
     * @param file ディレクトリ
     * @return 共通ファイルの存在判定
     */
    private boolean existCommonFiles(File file) {
        // サービス定義
        File serviceFile = new File(file, SERVICE_FILE + RESOURCE_EXT);
        // Returns true as soon as one of the four shared files exists; event-config.xml is not
        // among them, so that file alone does not start the shared import.
        if (serviceFile.exists()) {
            return true;
        }

        // DAO定義
        File daoFile = new File(file, DAO_FILE + RESOURCE_EXT);
        if (daoFile.exists()) {
            return true;
        }

        // ハンドラ定義
        File phandlerFile = new File(file, HANDLER_FILE + RESOURCE_EXT);
        if (phandlerFile.exists()) {
            return true;
        }

        // ログ定義
        File logFile = new File(file, LOG_FILE + RESOURCE_EXT);
        if (logFile.exists()) {
            return true;
        }

        return false;
    }

    /**
     * 共通情報をロードします。
     *
     * @param file ディレクトリ
     * @return 共通情報
     */
    private CommonModel loadCommonModel(File file) {
        try {
            // Any exception while reading the shared files is printed and reported as null.
            CommonModel model = new CommonModel();
            CommonXmlConfStream stream = new CommonXmlConfStream();
            model.read(file, stream);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * アプリケーション情報の保存を行います。
     *
     * @param appModels アプリケーション情報
     * @return 処理結果
     */
    private boolean saveApplicationModel(ApplicationModel[] appModels) {
        try {
            // Models are saved one at a time, so an exception part way leaves the earlier
            // applications written; only the four caught exception types become false, and others
            // propagate to run.
            for (int idx = 0; idx < appModels.length; idx++) {
                ApplicationModel model = appModels[idx];

                // The project file sits at the root of the selected project and is named after the
                // full application, so com.example.sales gives com.example.sales.iax.
                IFile input = getPluginProject().getProject().getFile(model.getApplication() + AUTHORING_EXT);
                XmlRegister reg = XmlRegister.newDocument("application-config");
                XmlNode root = new XmlNode(reg.getRoot());
                ApplicationXmlStream stream = new ApplicationXmlStream();
                model.write(root, stream);
                reg.setHeader(true);
                InputStream in = reg.getInputStream(model.getEncoding());
                if (input.exists()) {
                    // An existing file is replaced only after confirmation; declining skips this
                    // project file alone, and the configuration files below are still written.
                    if (CommonDialog.UpdateFileConfirmDialog(null, model.getApplication() + AUTHORING_EXT)) {
                        input.setContents(in, true, false, null);
                    }
                } else {
                    input.create(in, true, null);
                }

                // 設定ファイル
                CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
                // Signature.getQualifier drops the last segment, so com.example.sales gives the
                // folder com/example.
                String packagePath = Signature.getQualifier(model.getApplication()).replaceAll("\\.", "/");
                ApplicationXmlConfStream configModel = new ApplicationXmlConfStream();
                model.write(coreProject.getSrcFolder().getFolder(new Path(packagePath)), configModel);
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (CoreException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 共通情報の保存を行います。
     *
     * @param model 共通情報
     * @return 処理結果
     */
    private boolean saveCommonModel(CommonModel model) {
        // This is the file whose open editor makes run stop.
        IFile input = getPluginProject().getProject().getFile("common.ipx");
        try {
            XmlRegister reg = XmlRegister.newDocument("project");
            XmlNode root = new XmlNode(reg.getRoot());
            CommonXmlStream stream = new CommonXmlStream();
            model.write(root, stream);
            reg.setHeader(true);

            InputStream in = reg.getInputStream(model.getEncoding());
            if (input.exists()) {
                // As with the application files, declining the overwrite still lets the
                // configuration XML below be written.
                if (CommonDialog.UpdateFileConfirmDialog(null, input.getName())) {
                    input.setContents(in, true, false, null);
                }
            } else {
                input.create(in, true, null);
            }

            // 設定ファイル
            CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
            CommonXmlConfStream modelStream = new CommonXmlConfStream();
            // The shared configuration XML goes to the top of the source folder, with no package
            // path.
            model.write(coreProject.getSrcFolder(), modelStream);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (CoreException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Null until selectionChanged or setJavaProject supplies a project; both save methods call
     * through it.
     */
    public IJavaProject getPluginProject() {
        return this.javaProject;
    }

    public void selectionChanged(IAction action, ISelection selection) {
        if (selection instanceof IStructuredSelection) {
            Object obj = ((IStructuredSelection) selection).getFirstElement();

            // Any other first element, or an empty selection, leaves the previous project in
            // place.
            if ((obj != null) && (obj instanceof IProject)) {
                this.javaProject = JavaCore.create((IProject) obj);
            } else if ((obj != null) && (obj instanceof IJavaProject)) {
                this.javaProject = (IJavaProject) obj;
            }
        }
    }

    /**
     * @return targetPart を戻します。
     */
    public IWorkbenchPart getTargetPart() {
        return this.targetPart;
    }

    /**
     * Replaces the project otherwise taken from the selection, so fileImport can run without one.
     */
    public void setJavaProject(IJavaProject project) {
        this.javaProject = project;
    }
}
