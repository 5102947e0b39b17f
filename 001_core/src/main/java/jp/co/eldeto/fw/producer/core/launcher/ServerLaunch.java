/*
 * Launches the debug server as a Java process. launch checks the server setup, picks the JRE and
 * its runner for the mode, and gathers the working directory, arguments, VM attributes and
 * classpath. It then writes project copies of the server configuration files and starts the fixed
 * server class. getClasspath adds the JDK compiler library to the standard classpath.
 * getProgramArguments appends options that point the server at its home and at those project
 * copies. createConfig runs before the process starts, so the server reads the updated files.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.launching.AbstractJavaLaunchConfigurationDelegate;
import org.eclipse.jdt.launching.ExecutionArguments;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMRunner;
import org.eclipse.jdt.launching.VMRunnerConfiguration;
import org.xml.sax.SAXException;

/**
 * サーバ起動 実行クラス．
 * <p>
 * デバッグ実行の際の Java アプリケーションを実行するためのクラス．
 */
public class ServerLaunch extends AbstractJavaLaunchConfigurationDelegate {
    
    public static final String ID = "jp.co.intramart.fw.producer.core.launcher.serverLauncher";
    
    public ServerLaunch() {
        // nothing
    }
    
    /**
     * abort throws a CoreException, so a failed server check or a missing runner ends the launch
     * at that point. Failures in createConfig are only printed, and the server still starts with
     * whatever configuration files the project already has.
     */
    public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
        
        CoreProject coreProject = CoreProject.getCoreProject(getJavaProject(configuration));
        
        if (!coreProject.checkDebugServer()) {
            abort(CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE, null, -1);
        }
        
        // エントリポイント（サーバークラス）を取得
        String mainTypeName = CorePlugin.SERVER_CLASS;
        // 実行環境の取得チェック
        IVMInstall vm = verifyVMInstall(configuration);

        // VMランナーの取得チェック
        IVMRunner runner = vm.getVMRunner(mode);
        if (runner == null) {
            // The JRE's name fills the message's placeholder, and 106 is the status code carried
            // by the exception.
            abort(
                    MessageFormat
                            .format(
                                    CoreConst.
                                    JAVALOCALAPPLICATIONLAUNCHCONFIGURATIONDELEGATE_INTERNAL_ERROR__JRE,
                                    new String[] { vm.getName() }),
                    null,  106);
        }

        // Without a working directory, workingDirName stays null and no directory is set on the
        // runner configuration.
        File workingDir = verifyWorkingDirectory(configuration);
        String workingDirName = null;
        if (workingDir != null) {
            workingDirName = workingDir.getAbsolutePath();
        }

        // プログラム引数を取得
        String pgmArgs = getProgramArguments(configuration);
        // VM引数を取得
        String vmArgs = getVMArguments(configuration);
        ExecutionArguments execArgs = new ExecutionArguments(vmArgs, pgmArgs);

        // VM固有属性を取得
        Map vmAttributesMap = getVMSpecificAttributesMap(configuration);
        // クラスパスを取得
        String[] classpath = getClasspath(configuration);
        
        // configuration ファイルの作成/修正
        try {
            // Writes the project's configuration copies, which are the files the -http and -conf
            // program arguments name.
            createConfig(configuration);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        VMRunnerConfiguration runConfig = new VMRunnerConfiguration(
                mainTypeName, classpath);
        runConfig.setProgramArguments(execArgs.getProgramArgumentsArray());
        runConfig.setVMArguments(execArgs.getVMArgumentsArray());
        runConfig.setWorkingDirectory(workingDirName);
        runConfig.setVMSpecificAttributesMap(vmAttributesMap);
        String[] bootpath = getBootpath(configuration);
        runConfig.setBootClassPath(bootpath);
        runner.run(runConfig, launch, monitor);
        setDefaultSourceLocator(launch, configuration);
    }
    
    /**
     * 環境設定ファイル作成
     * 
     * @param configuration
     *            実行設定
     * @throws CoreException
     *             コアエクセプション
     */
    private void createConfig(ILaunchConfiguration configuration) throws CoreException {
        IJavaProject proj = getJavaProject(configuration);
        if(proj == null) {
            return;
        }
        
        // [Web]パス作成
        IFolder folder = CorePlugin.getWorkspace().getRoot().getFolder(proj.getOutputLocation());
        File web_file = folder.getLocation().toFile();
        // Walks up from the output folder's disk location to its first ancestor named WEB-INF
        // (case-insensitive) and keeps that ancestor's parent. For example,
        // /ws/proj/WebContent/WEB-INF/classes gives /ws/proj/WebContent. Without such an ancestor
        // the loop ends at null and nothing is written.
        while(web_file != null) {
            if(web_file.getName().equalsIgnoreCase("WEB-INF")) {
                web_file = web_file.getParentFile();
                break;
            }
            web_file = web_file.getParentFile();
        }

        if(web_file == null) {
            return;
        }
        
        CoreProject coreProject = CoreProject.getCoreProject(proj);
        
        // サーバとプロジェクトの設定ファイルのパス作成
        IPath conf_http_path = coreProject.getServerHome().append(CorePlugin.SERVER_CONF_HTTP_PATH);
        IPath conf_imart_path = coreProject.getServerHome().append(CorePlugin.SERVER_CONF_IMART_PATH);
        IPath proj_http_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_HTTP_PATH);
        IPath proj_imart_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_IMART_PATH);
        // Both server configuration files must exist, even when project copies will be used as the
        // source.
        if(! conf_http_path.toFile().exists()) {
            return;
        }
        if(! conf_imart_path.toFile().exists()) {
            return;
        }
        // プロジェクト内の設定ファイルがあればそれを使う。
        if(proj_http_path.toFile().exists()) {
            conf_http_path = proj_http_path;
        }
        if(proj_imart_path.toFile().exists()) {
            conf_imart_path = proj_imart_path;
        }

        try {
            XmlNode node = null;
            XmlRegister reg = new XmlRegister(conf_http_path.toString());
            XmlNode root = new XmlNode(reg.getRoot());
            // Descends to cluster and then host. A file lacking either element is left as it is.
            root = root.lookup("cluster");
            if(root == null) {
                return;
            }
            
            root = root.lookup("host");
            if(root == null) {
                return;
            }
            
            XmlNode[] webapps = root.select("web-app");
            // node is reset to null after each web-app whose id does not match, so after the loop
            // it holds the match or null.
            for(int i=0; i<webapps.length; i++) {
                node = webapps[i];
                String id = node.getString("id", "");
                if(id.equals("/imart")) {
                    break;
                }
                node = null;
            }
            
            // Without a match, a new web-app element with the fixed id is appended under host.
            if(node == null) {
                node = root.addNode("web-app"); 
                node.addAttr("id", "/imart");
            }
            IPath path = new Path(web_file.getPath());
            // root-directory becomes a merge of two paths joined by ';': the project's web folder
            // and the parent of the server's WEB-INF folder. For example:
            // merge:(/ws/proj/WebContent;/server/web).
            node.addAttr("root-directory","merge:("+path.toString()+";"+CoreProject.getCoreProject(proj).getServerWebInfFolder().removeLastSegments(1).toString()+")");
            
            reg.showComment(true);
            // Creates the project's configuration directories so that print can write the file.
            // The output keeps the source file's encoding.
            if(! proj_http_path.toFile().exists()) {
                proj_http_path.toFile().getParentFile().mkdirs();
            }
            reg.print(proj_http_path.toFile(), reg.getEncoding() );
            // This is a reference comparison. conf_imart_path differs from proj_imart_path only
            // when no project copy existed, so the server file is copied into the project just
            // once.
            if(conf_imart_path != proj_imart_path) {
                reg = new XmlRegister(conf_imart_path.toString());
                reg.print(proj_imart_path.toFile());
            }
            // The files were written through java.io, so the project is refreshed for the
            // workspace to see them.
            proj.getProject().refreshLocal(IResource.DEPTH_INFINITE,null);
            IFolder conf_folder = proj.getProject().getFolder("conf");
            if(conf_folder != null){
                conf_folder.refreshLocal(IResource.DEPTH_INFINITE,null);
            }
        }catch(IOException e) {
            e.printStackTrace();
        }catch(SAXException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Appends the JDK compiler library path from CorePlugin unless an entry already equals it,
     * compared case-insensitively. It therefore appears at most once, after the standard entries.
     * A null library path leaves the classpath unchanged.
     */
    public String[] getClasspath(ILaunchConfiguration configuration) throws CoreException {
        List userEntries = new ArrayList(Arrays.asList(super.getClasspath(configuration)));

        
        // JDK コンパイラのライブラリを追加
        IPath jdk_lib = CorePlugin.getJdkCompiler();
        if(jdk_lib != null) {
            String tools_file = jdk_lib.toString();
            Iterator i = userEntries.iterator();
            while(i.hasNext()) {
                if(tools_file.equalsIgnoreCase((String)i.next())) {
                    tools_file = null;
                    break;
                }
            }
            if(tools_file != null) {
                userEntries.add(tools_file);
            }
        }
        
        return (String[]) userEntries.toArray(new String[userEntries.size()]);
    }
    
    /**
     * Appends -d, -http and -conf options after the configured arguments, each path in double
     * quotes so that paths with spaces stay one argument. For example, "-v" becomes: -v -d
     * "<home>" -http "<project>/..." -conf "<project>/...".
     */
    public String getProgramArguments(ILaunchConfiguration configuration)
        throws CoreException {
        String temp = super.getProgramArguments(configuration);
        
        IJavaProject proj = getJavaProject(configuration);
        // Without a project, no option is appended.
        if(proj == null) {
            return temp;
        }
        // server homeの設定
        temp += " -d \"" + CoreProject.getCoreProject(proj.getProject()).getServerHome().toString() + "\"";
        // プロジェクトのHTTP設定ファイル: -http and -conf point at the project copies that createConfig writes.
        IPath proj_http_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_HTTP_PATH);
        // The project path is used whether or not the file exists yet; createConfig writes it
        // during launch before the process starts.
        temp += " -http \""+proj_http_path.toString()+"\"";
        // プロジェクトのimart設定ファイル
        IPath proj_imart_path = proj.getProject().getLocation().append(CorePlugin.SERVER_CONF_IMART_PATH);
        temp += " -conf \""+proj_imart_path.toString()+"\"";
        return temp;
    }
}
