/*
 * Generates the source of a new view converter class. After the inherited skeleton is built, each
 * non-static, non-private, non-constructor method named convert, init or destroy found in the
 * type's super-interfaces gets a generated stub, preceded by a comment block built from bundle
 * strings. The stub either replaces a matching method already in the type or is appended. When the
 * next page is a NewViewConverterAdditionWizardPage with generation ticked, the convert body is
 * built by walking the target ConvertModel tree recursively. That code fills a
 * SimplePanelBasedViewObject; otherwise the body is return null;. Local variable names in the
 * generated code stay unique within one method through the shared valiables set.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.wizards.JavaTypeUtil;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelTreeCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.utils.StubUtil;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.IBuffer;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeHierarchy;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.wizard.IWizardPage;

public class NewViewConverterCreationWizardPage extends NewClassWizardPage
{
    private ForwardRefMappingWire model;

    /**
     * Separates the lines of each generated comment block and the block from the method source; it
     * falls back to \n when the property is not set.
     */
    public final static String lineDelimiter = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Base names handed to uniqueValiable, which appends a number when a base name is already
     * taken.
     */
    private static final String PFX_VIEW_OBJECT = "viewObject";
    private static final String PFX_VIEW_INFO = "viewInfo";
    private static final String PFX_LINK_OBJECT = "linkObject";
    private static final String PFX_FORM_OBJECT = "formObject";
    private static final String PFX_SUB_PANEL_OBJECT = "subPanelObject";
    private static final String PFX_SUB_VIEW_OBJECT = "subViewObject";

    /**
     * Names already issued by uniqueValiable for the method being generated; it is cleared before
     * each convert, init or destroy stub.
     */
    HashSet valiables = new HashSet();

    public NewViewConverterCreationWizardPage(ForwardRefMappingWire model)
    {
        this.model = model;
    }

    /**
     * Returns the prefix itself the first time, then prefix1, prefix2 and so on, recording each
     * result. For example, with viewInfo and viewInfo1 taken, a call with viewInfo tries viewInfo,
     * then viewInfo1, and returns viewInfo2. The loop has no bound and ends at the first free
     * name.
     */
    private String uniqueValiable(String prifix)
    {
        if (!valiables.contains(prifix))
        {
            valiables.add(prifix);
            return prifix;
        }
        for (int i = 1;; i++)
        {
            String result = prifix + i;
            if (!valiables.contains(result))
            {
                valiables.add(result);
                return result;
            }
        }
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.ui.wizards.NewTypeWizardPage#createTypeMembers(org.eclipse.jdt.core.IType, org.eclipse.jdt.ui.wizards.NewTypeWizardPage.ImportsManager, org.eclipse.core.runtime.IProgressMonitor)
     */
    protected void createTypeMembers(IType type, ImportsManager imports, IProgressMonitor monitor) throws CoreException
    {
        // The inherited skeleton is created first; the convert, init and destroy stubs below
        // replace or follow it.
        super.createTypeMembers(type, imports, monitor);
        IWizardPage page = getNextPage();
        if (page instanceof NewViewConverterAdditionWizardPage)
        {
            NewViewConverterAdditionWizardPage ewp = (NewViewConverterAdditionWizardPage) page;
            // Refreshes the addition page's mapping before its result and target models are read
            // for the convert body.
            ewp.updateConvertMapping();

            ITypeHierarchy hierarchy = null;
            // The working copy is reconciled under its own lock, so that its model matches the
            // buffer before the hierarchy and findMethod read it.
            ICompilationUnit workingCopy = type.getCompilationUnit();
            synchronized (workingCopy)
            {
                workingCopy.reconcile();
            }

            if (hierarchy == null)
            {
                hierarchy = type.newSupertypeHierarchy(new NullProgressMonitor());
            }

            // 実装するインターフェースのメソッドごとにスタブを作成し、既存のメソッドは置き換える
            IType[] superTypes = hierarchy.getAllSuperInterfaces(type);
            // getAllSuperInterfaces includes interfaces reached through superclasses and other
            // interfaces. A convert, init or destroy method declared in several of them is handled
            // once per declaration, and each pass replaces the stub written by the one before.
            for (int i = 0; i < superTypes.length; i++)
            {
                IMethod[] methods = superTypes[i].getMethods();
                for (int k = 0; k < methods.length; k++)
                {
                    IMethod curr = methods[k];
                    if (!curr.isConstructor() && !Flags.isStatic(curr.getFlags()) && !Flags.isPrivate(curr.getFlags()))
                    {
                        // Methods are matched by name only. The convert and init branches read the
                        // first parameter name, so an interface method without parameters would
                        // throw ArrayIndexOutOfBoundsException there.
                        if (curr.getElementName().equals("convert"))
                        {
                            // Clearing first makes the view object variable below come out as
                            // viewObject, with no suffix.
                            valiables.clear();

                            String bodyContent = "return null;";
                            if (ewp.isCreateMethod()) // 変換処理の作成が選択された場合にのみ
                            {
                                // The interface method's first parameter name is the source
                                // variable, the result model describes the input and the target
                                // model describes the output.
                                bodyContent = createConvertContents(curr.getParameterNames()[0], ewp.getResultConvert(), uniqueValiable(PFX_VIEW_OBJECT), ewp.getTargetConvert(), imports);
                            }
                            String content = StubUtil.createMethod(type, curr, imports, bodyContent);
                            // A matching method already in the type, such as one the inherited
                            // generation created, has its whole source range replaced by the
                            // comment and stub. Without a match, the text is appended through
                            // createMethod.
                            IMethod existMethod = JavaTypeUtil.findMethod(type, curr);
                            String comment = createConvertComment(curr.getParameterNames()[0]);
                            content = comment + lineDelimiter + content;
                            if (existMethod != null)
                            {
                                IBuffer buf = workingCopy.getBuffer();
                                ISourceRange range = existMethod.getSourceRange();
                                buf.replace(range.getOffset(), range.getLength(), content);
                                // The replacement edits the buffer text directly, so the unit is
                                // saved right away.
                                workingCopy.save(null, false);
                            }
                            else
                            {
                                type.createMethod(content, null, false, new NullProgressMonitor());
                            }
                        }
                        else if (curr.getElementName().equals("init"))
                        {
                            valiables.clear();

                            // init gets an empty body; only its comment uses the parameter name.
                            String bodyContent = "";
                            String content = StubUtil.createMethod(type, curr, imports, bodyContent);
                            IMethod existMethod = JavaTypeUtil.findMethod(type, curr);
                            String comment = createInitComment(curr.getParameterNames()[0]);
                            content = comment + lineDelimiter + content;
                            if (existMethod != null)
                            {
                                IBuffer buf = workingCopy.getBuffer();
                                ISourceRange range = existMethod.getSourceRange();
                                buf.replace(range.getOffset(), range.getLength(), content);
                                workingCopy.save(null, false);
                            }
                            else
                            {
                                type.createMethod(content, null, false, new NullProgressMonitor());
                            }
                        }
                        else if (curr.getElementName().equals("destroy"))
                        {
                            valiables.clear();

                            String bodyContent = "";
                            String content = StubUtil.createMethod(type, curr, imports, bodyContent);
                            IMethod existMethod = JavaTypeUtil.findMethod(type, curr);
                            // The destroy comment takes no parameter name, so destroy is the one
                            // stub that does not read getParameterNames.
                            String comment = createDestroyComment();
                            content = comment + lineDelimiter + content;
                            if (existMethod != null)
                            {
                                IBuffer buf = workingCopy.getBuffer();
                                ISourceRange range = existMethod.getSourceRange();
                                buf.replace(range.getOffset(), range.getLength(), content);
                                workingCopy.save(null, false);
                            }
                            else
                            {
                                type.createMethod(content, null, false, new NullProgressMonitor());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 変換用のJava構文を作成します。
     * @param source_val 入力パラメータの変数名
     * @param sourceModel 入力構造
     * @param target_val 出力パラメータの変数名
     * @param targetModel 出力構造
     * @param imports インポートマネージャ
     * @return 構文
     */
    private String createConvertContents(String source_val, ConvertModel sourceModel, String target_val, ConvertModel targetModel, ImportsManager imports)
    {
        StringWriter buf = new StringWriter();
        PrintWriter out = new PrintWriter(buf);

        // If either model is null, nothing is written and the convert body is the empty string.
        if (sourceModel != null && targetModel != null)
        {
            // The recursive pass reads the source data through this fixed name, not through
            // source_val.
            String result_val = "result"; //$NON-NLS-1$
            // A non-null content model that is not equal to the empty string produces a typed
            // local that casts the parameter's getResult(). For example, name a.b.FooResult with
            // parameter ctx gives FooResult result = (FooResult)ctx.getResult();
            if (sourceModel.getContentModel() != null && !sourceModel.getContentModel().equals("")) //$NON-NLS-1$
            {
                out.println();
                imports.addImport(sourceModel.getName());
                String result_obj = Signature.getSimpleName(sourceModel.getName());
                out.println(result_obj + " " + result_val + " = (" + result_obj + ")" + source_val + ".getResult();");
            }

            out.println();
            imports.addImport("jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject"); //$NON-NLS-1$
            String cont_obj = Signature.getSimpleName("jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject"); //$NON-NLS-1$
            // Declares the root view object, for example SimplePanelBasedViewObject viewObject =
            // new SimplePanelBasedViewObject();.
            out.println(cont_obj + " " + target_val + " = new " + cont_obj + "();");

            out.println();
            // Walks the target tree from its root, filling the root view object.
            createConvertContents(out, result_val, target_val, targetModel, imports);

            out.println();
            out.println("return " + target_val + ";");
        }
        return buf.toString();
    }

    /**
     * 変換用のJava構文の詳細を作成します(再帰)
     * @param out 出力バッファー
     * @param source_val 対象のデータの変数名
     * @param target_val 対象のViewObjectの変数名
     * @param targetModel 対象の構造
     * @param imports インポートマネージャ
     */
    private void createConvertContents(PrintWriter out, String source_val, String target_val, TreeModel targetModel, ImportsManager imports)
    {
        // Each level reserves a viewInfo name even when it emits no ViewInfo, so numbering at
        // deeper levels skips it. For example, the root takes viewInfo and the first nested level
        // takes viewInfo1.
        String viewInfo_val = uniqueValiable(PFX_VIEW_INFO);
        boolean isCreateViewinfo = false;
        
        // Inside a view item, link and form children and the ViewInfo are skipped, while sub-panel
        // and view children are still generated.
        boolean isSubView = false;
        if (targetModel instanceof ConvertItemModel)
        {
            ConvertItemModel parentModel = (ConvertItemModel) targetModel;
            isSubView = (parentModel.getFieldType().equals("view"));
        }
        

        // Children are cast to ConvertItemModel and dispatched by field type. Any type other than
        // sub-panel, link, form or view counts as a plain field.
        for (Iterator i = targetModel.getChildIterator(); i.hasNext();)
        {
            ConvertItemModel target = (ConvertItemModel) i.next();

            if (target.getFieldType().equals("sub-panel")) //$NON-NLS-1$
            {
                createSubPanelContents(out, source_val, target_val, target, imports);
            }
            else if (target.getFieldType().equals("link")) //$NON-NLS-1$
            {
                if (!isSubView)
                    createLinkContents(out, source_val, target_val, target, imports);
            }
            else if (target.getFieldType().equals("form")) //$NON-NLS-1$
            {
                if (!isSubView)
                    createFormContents(out, source_val, target_val, target, imports);
            }
            else if (target.getFieldType().equals("view")) //$NON-NLS-1$
            {
                createSubViewContents(out, source_val, target_val, target, imports);
            }
            else
            {
                // The first plain field at a level emits one ViewInfo for that child's parent;
                // further plain fields at the same level add nothing.
                if(!isCreateViewinfo && !isSubView)
                {
                    createViewInfo(out, target_val, viewInfo_val, target.getParent(), imports);
                    isCreateViewinfo = true;
                }
            }
        }
    }

    /**
     * サブViewの構文を作成します。
     * @param out 出力バッファー
     * @param source_val 対象のデータの変数名
     * @param target_val 対象のViewObjectの変数名
     * @param targetModel 対象の構造
     * @param imports インポートマネージャ
     */
    private void createSubViewContents(PrintWriter out, String source_val, String target_val, TreeModel targetModel, ImportsManager imports)
    {
        // Non-ConvertItemModel input and items with no children emit nothing and reserve no
        // variable name.
        if (targetModel instanceof ConvertItemModel)
        {
            ConvertItemModel item = (ConvertItemModel) targetModel;
            if (item.getChildCount() == 0) return;
            String sub_val = uniqueValiable(PFX_SUB_VIEW_OBJECT);
            imports.addImport(item.getQualifiedType());
            String sub_obj = item.getTypeName();
            out.println();
            out.println("// " + item.getName()); //$NON-NLS-1$
            // Non-indexed items are built with the no-argument constructor; indexed ones as the
            // zero-length array expression new <type>[0].
            if (!item.isIndexed())
            {
                out.println(sub_obj + " " + sub_val + " = new " + item.getType() + "();"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                out.println(sub_obj + " " + sub_val + " = new " + item.getType() + "[0];"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // The sub view is stored in the parent's form object map under the item's property
            // name.
            out.println(target_val + ".getFormObjects().put(\"" + item.getPropertyName() + "\"," + sub_val + ");"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // Recurses with the view item itself, so its children fill the new sub view variable
            // with isSubView true.
            createConvertContents(out, source_val, sub_val, targetModel, imports);
        }
    }

    /**
     * リンクの構文を作成します。
     * @param out 出力バッファー
     * @param source_val 対象のデータの変数名
     * @param target_val 対象のViewObjectの変数名
     * @param targetModel 対象の構造
     * @param imports インポートマネージャ
     */
    private void createLinkContents(PrintWriter out, String source_val, String target_val, TreeModel targetModel, ImportsManager imports)
    {
        if (targetModel instanceof ConvertItemModel)
        {
            ConvertItemModel item = (ConvertItemModel) targetModel;
            // No code and no variable name is produced for a link with no children; the link's
            // children are not walked.
            if (item.getChildCount() == 0) return;
            String link_val = uniqueValiable(PFX_LINK_OBJECT);
            imports.addImport(item.getQualifiedType());
            String link_obj = item.getTypeName();
            out.println();
            out.println("// " + item.getName()); //$NON-NLS-1$
            if (!item.isIndexed())
            {
                // The text between the variable name and the type comes from the bundle, unlike
                // the array branch and the other item kinds.
                out.println(link_obj + " " + link_val + Messages.getString("NewViewConverterCreationWizardPage.37") + item.getType() + "();"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                out.println(link_obj + " " + link_val + " = new " + item.getType() + "[0];"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // Registered in the same form object map as forms and sub views, keyed by property
            // name.
            out.println(target_val + ".getFormObjects().put(\"" + item.getPropertyName() + "\"," + link_val + ");"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    /**
     * フォームの構文を作成します。
     * <br>
     * <li>フォームの中にカラムが存在する場合にのみ出力されます。</li>
     * <li>カラムが存在しない場合は作成されない。コンバーター実装側で<br>
     * getFormObjectsなどのメソッドを使わないことで対処。</li>
     * @param out 出力バッファー
     * @param source_val 対象のデータの変数名
     * @param target_val 対象のViewObjectの変数名
     * @param targetModel 対象の構造
     * @param imports インポートマネージャ
     */
    private void createFormContents(PrintWriter out, String source_val, String target_val, TreeModel targetModel, ImportsManager imports)
    {
        if (targetModel instanceof ConvertItemModel)
        {
            ConvertItemModel item = (ConvertItemModel) targetModel;
            if (item.getChildCount() == 0) return;
            // The form's children are not walked; only the declaration and its registration are
            // emitted.
            String form_val = uniqueValiable(PFX_FORM_OBJECT);
            imports.addImport(item.getQualifiedType());
            String form_obj = item.getTypeName();
            out.println();
            out.println("// " + item.getName()); //$NON-NLS-1$
            if (!item.isIndexed())
            {
                out.println(form_obj + " " + form_val + " = new " + item.getType() + "();"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                out.println(form_obj + " " + form_val + " = new " + item.getType() + "[0];"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            out.println(target_val + ".getFormObjects().put(\"" + item.getPropertyName() + "\"," + form_val + ");"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    /**
     * サブパネルの構文を作成します。
     * <br>
     * <li>サブパネルの中にカラムが存在する場合にのみ出力されます。</li>
     * <li>カラムが存在しない場合は作成されない。コンバーター実装側で<br>
     * getSubPanelViewObjectsなどのメソッドを使わないことで対処。</li>
     * @param out 出力バッファー
     * @param source_val 対象のデータの変数名
     * @param target_val 対象のViewObjectの変数名
     * @param targetModel 対象の構造
     * @param imports インポートマネージャ
     */
    private void createSubPanelContents(PrintWriter out, String source_val, String target_val, TreeModel targetModel, ImportsManager imports)
    {
        if (targetModel instanceof ConvertItemModel)
        {
            ConvertItemModel item = (ConvertItemModel) targetModel;
            if (item.getChildCount() == 0) return;
            // The sub-panel is always declared as a SimplePanelBasedViewObject, whatever the
            // item's own type.
            String sub_val = uniqueValiable(PFX_SUB_PANEL_OBJECT);
            String sub_obj = Signature.getSimpleName("jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject"); //$NON-NLS-1$
            imports.addImport("jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject"); //$NON-NLS-1$
            out.println();
            out.println("// " + item.getName()); //$NON-NLS-1$
            out.println(sub_obj + " " + sub_val + " = new " + sub_obj + "();"); //$NON-NLS-1$ //$NON-NLS-2$
            // Sub-panels go into getSubPanelViewObjects rather than the form object map.
            out.println(target_val + ".getSubPanelViewObjects().put(\"" + item.getPropertyName() + "\"," + sub_val + ");"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // Recurses with isSubView false, because the item's field type is sub-panel, so its
            // link, form and ViewInfo children are generated.
            createConvertContents(out, source_val, sub_val, targetModel, imports);
        }
    }

    /**
     * ViewInfoの構文を作成します。変換後のViewごとに作成されます。
     * @param out 出力バッファー
     * @param parent_val 対象となるViewObject変数名
     * @param viewInfo_val 対象となるViewInfo変数名
     * @param model 対象のモデル
     */
    private void createViewInfo(PrintWriter out, String parent_val, String viewInfo_val, TreeModel model, ImportsManager imports)
    {
        // Used only when a ConvertItemModel has an empty qualified type.
        String view_obj = "Object"; //$NON-NLS-1$
        // For the root ConvertModel, the ViewInfo type comes from content model, then
        // PanelCompModel, then ViewModel; if any link is absent or of another type, nothing is
        // emitted.
        if (model instanceof ConvertModel)
        {
            Object obj = ((ConvertModel) model).getContentModel();
            if (!(obj instanceof PanelTreeCompModel)) return;
            PanelCompModel panelCompModel = ((PanelTreeCompModel) obj).getPanelCompModel();
            if (panelCompModel == null) return;
            ViewModel viewModel = panelCompModel.getViewModel();
            if (viewModel == null) return;

            imports.addImport(viewModel.getFullClassName());
            view_obj = viewModel.getClassName();
        }
        else if (model instanceof ConvertItemModel)
        {
            ConvertItemModel item = (ConvertItemModel) model;
            if (item.getQualifiedType().length() > 0)
            {
                imports.addImport(item.getQualifiedType());
                view_obj = item.getType();
            }
        }
        else
        {
            // Other model types emit nothing.
            return;
        }
        out.println();
        // For example, type Foo at the root gives Foo viewInfo = new Foo(); followed by
        // viewObject.setViewInfo(viewInfo);.
        out.println(view_obj + " " + viewInfo_val + " = new " + view_obj + "();"); //$NON-NLS-1$ //$NON-NLS-2$
        out.println(parent_val + ".setViewInfo(" + viewInfo_val + ");"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /* (非 Javadoc)
     * @see org.eclipse.jdt.ui.wizards.NewTypeWizardPage#typeNameChanged()
     */
    protected IStatus typeNameChanged()
    {
        IStatus status = super.typeNameChanged();

        // ネストされていない場合に自分の名前と同じJavaが存在しているか確認する
        if (!isEnclosingTypeSelected())
        {
            IPackageFragment pack = getPackageFragment();
            if (pack != null)
            {
                // getCompilationUnit returns a handle even for a missing file, so existence is
                // checked on its resource.
                ICompilationUnit cu = pack.getCompilationUnit(getTypeName() + ".java"); //$NON-NLS-1$
                if (cu.getResource().exists())
                {
                    // An existing file turns the result into a WARNING status that keeps the
                    // superclass status's plugin, code, message and exception.
                    return new Status(IStatus.WARNING, status.getPlugin(), status.getCode(), status.getMessage(), status.getException());

                }
            }
        }
        return status;
    }
    
    /**
     * Builds the comment placed above the convert stub from bundle entries, one per line, with the
     * parameter name between entries 71 and 72. The last line has no delimiter because
     * createTypeMembers adds one before the method source.
     */
    private String createConvertComment(String paramName)
    {
        StringBuffer comment = new StringBuffer();
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.36")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.69")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.70")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.71")).append(paramName).append(Messages.getString("NewViewConverterCreationWizardPage.72")).append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.73")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.74")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.75")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.76")); //$NON-NLS-1$
        return comment.toString();
    }
    /**
     * Same layout for the init stub, with the parameter name between entries 80 and 81.
     */
    private String createInitComment(String paramName)
    {
        StringBuffer comment = new StringBuffer();
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.77")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.78")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.79")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.80")).append(paramName).append(Messages.getString("NewViewConverterCreationWizardPage.81")).append(lineDelimiter); //$NON-NLS-1$ //$NON-NLS-2$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.82")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.83")); //$NON-NLS-1$
        return comment.toString();
    }
    /**
     * Three-line comment for the destroy stub; it has no parameter name.
     */
    private String createDestroyComment()
    {
        StringBuffer comment = new StringBuffer();
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.84")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.85")).append(lineDelimiter); //$NON-NLS-1$
        comment.append(Messages.getString("NewViewConverterCreationWizardPage.86")); //$NON-NLS-1$
        return comment.toString();
    }
}
