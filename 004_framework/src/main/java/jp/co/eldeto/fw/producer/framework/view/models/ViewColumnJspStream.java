/*
 * Turns one view column model into JSP markup and appends it to a Tag stream. The caller first
 * supplies a ViewColumnModel through setOwner and a Tag through setStream, the two types that
 * validation checks; write then picks a create method by the column's type string. Most create
 * methods fill a small JSP scriptlet template written through a PrintWriter over a byte buffer,
 * replace its <%...%> placeholders with generated names and getter expressions, and append a
 * comment with the column name, the content and a <BR> to root. Link, form and view columns render
 * their nested ViewModel through a fresh ViewJspStream, and getViewInfoVariableName, which depends
 * on objectName, builds the expression that reads the column value.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.utils.CommentTag;
import jp.co.eldeto.fw.producer.framework.utils.JspContentUnit;
import jp.co.eldeto.fw.producer.framework.utils.JspStringTag;
import jp.co.eldeto.fw.producer.framework.utils.StubUtil;
import jp.co.eldeto.fw.producer.framework.utils.Tag;
import jp.co.eldeto.fw.producer.framework.utils.TextTag;
import jp.co.eldeto.fw.producer.framework.utils.XmlTag;

/**
 * ViewColumnModel用ファイルジェネレータ
 * 
 */
public class ViewColumnJspStream extends ILeafModelStream {

    /** テンプレート始点 */
    protected Tag root;

    /** カラムモデル */
    protected ViewColumnModel model;

    /** オブジェクト名 */
    protected String objectName = new String();

    /** ビューツリーモデル */
    protected ViewTreeModel viewTreeModel;

    /**
     * 定数行を生成
     * 
     * @param buf 　ストリーム
     */
    private void createConst(Tag buf) {
        // A const column prints its name as literal text, with no comment and no JSP expression,
        // followed by a line break.
        buf.addTag(model.getName());
        buf.addTag("<BR>");
    }

    /**
     * ラベル行を生成
     * 
     * @param buf ストリーム
     */
    private void createLabel(Tag buf) {
        // The label shows the column value as a JSP string expression, preceded by a comment
        // carrying the column name.
        JspStringTag value = new JspStringTag(getViewInfoVariableName());
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(value.getSource());
        buf.addTag("<BR>");
    }

    /**
     * リンク行を生成
     * 
     * @param buf ストリーム
     */
    private void createLink(Tag buf) {

        // Without a nested view model there is nothing to link to, so the method returns having
        // appended nothing at all, not even the comment or <BR>.
        ViewModel viewModel = model.getViewModel();
        if (viewModel == null) {
            return;
        }

        // For a property named item this gives itemObject, the scriptlet variable the nested view
        // reads; the multi template also derives itemObjectArray from it.
        String variable = model.getLowerPropertyName() + "Object";
        String link_class = viewModel.getFullClassName();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);

        // Only the exact value multi emits a loop over the array returned by the column getter;
        // any other value declares a single object inside a brace block, so the variable is local
        // to that block.
        if (model.getIndexed().equals("multi") == true) {
            out.println("<%");
            out.println("<%LINK_CLASS%>[] <%LINK_OBJECT%>Array = <%VIEW_METHOD%>;");
            out.println("for(int linkCount = 0 ; linkCount < <%LINK_OBJECT%>Array.length ; ++linkCount){");
            out.println(  "<%LINK_CLASS%> <%LINK_OBJECT%> = <%LINK_OBJECT%>Array[linkCount];");
            out.println("%>");
            out.println(  "<%LINK_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
        } else {
            out.println("<%");
            out.println("{");
            out.println(  "<%LINK_CLASS%> <%LINK_OBJECT%> = <%VIEW_METHOD%>;");
            out.println("%>");
            out.println(  "<%LINK_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
        }
        // The flush is required before reading bos, because a PrintWriter built on an OutputStream
        // buffers its text and the buffer would otherwise be empty or partial.
        out.flush();

        String content = bos.toString();

        // The link body is wrapped in a panel:link tag whose child is the rendered nested view.
        Tag tag = new XmlTag("panel:link");

        // ActionPointオプションを指定
        if ( viewTreeModel != null ) {
            // action-point is added only when a view tree model is set and its action point is not
            // empty.
            if (viewTreeModel.getActionPoint().length() > 0) {
                tag.addAttr("action-point", viewTreeModel.getActionPoint());
            }
        }
        
        JspContentUnit unit = new JspContentUnit();
        // The nested stream gets the scriptlet variable as its object name, so the getters
        // generated for the inner view are qualified by itemObject rather than by this stream's
        // object name.
        ViewJspStream stream = new ViewJspStream();
        stream.setObjectName(variable);
        stream.setViewTreeModel(this.viewTreeModel);
        viewModel.write(unit, stream);

        // The nested output is inserted as raw text, and the item placeholder is replaced after
        // the others, so the nested markup never passes through the class, object and method
        // substitutions.
        tag.addTag(new TextTag(stream.getBuffer().getTagString()));
        content = FileUtil.StringReplace(content,"<%LINK_CLASS%>",link_class);
        content = FileUtil.StringReplace(content,"<%LINK_OBJECT%>",variable);
        content = FileUtil.StringReplace(content,"<%VIEW_METHOD%>",getViewInfoVariableName());
        content = FileUtil.StringReplace(content,"<%LINK_ITEM%>",tag.getSource());
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * リンクパラメータ行を生成
     * 
     * @param buf ストリーム
     */
    private void createLinkParam(Tag buf) {

        // Emits panel:param tags, one per array element for a multi column or a single one
        // otherwise; unlike link and form it needs no nested view model.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);

        String content = new String();
        if (model.getIndexed().equals("multi") == true) {
            out.println("<%");
            out.println("<%TYPE%>[] <%VARIABLE%> = <%GETTER%>;");
            out.println("for(int paramCount = 0 ; paramCount < <%VARIABLE%>.length ; ++paramCount){");
            out.println("%>");
            out.println(  "\t<%OPTION_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
            out.flush();

            content = bos.toString();

            // For property code the array is named codeArray, and each loop pass reads
            // codeArray[paramCount] as the parameter value.
            String variable = model.getLowerPropertyName() + "Array";
            String idx_getter = variable + "[paramCount]";

            // 値のGetterを作成
            JspStringTag value = new JspStringTag(idx_getter);

            // panel:paramタグ作成
            Tag tag = new XmlTag("panel:param");
            tag.addAttr("name", model.getLowerPropertyName());
            tag.addAttr("value", value.getSource());
            
            // The array element type is the simple name of the column's return type as produced by
            // FileUtil.getSimpleName.
            content = FileUtil.StringReplace(content, "<%TYPE%>", FileUtil.getSimpleName(model.getReturnName()));
            content = FileUtil.StringReplace(content, "<%VARIABLE%>", variable);
            content = FileUtil.StringReplace(content, "<%GETTER%>", getViewInfoVariableName());
            content = FileUtil.StringReplace(content, "<%OPTION_ITEM%>", tag.getSource());
        } else {
            // In the single case no scriptlet is produced: the param tag alone becomes the
            // content, with the column getter expression as its value.
            JspStringTag value = new JspStringTag(getViewInfoVariableName());

            Tag tag = new XmlTag("panel:param");
            tag.addAttr("name", model.getLowerPropertyName());
            tag.addAttr("value", value.getSource());
            
            content = tag.getSource();
        }

        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * フォーム行を生成
     * 
     * @param buf ストリーム
     */
    private void createForm(Tag buf) {

        // Same early return as createLink: a form column without a nested view model appends
        // nothing.
        ViewModel viewModel = model.getViewModel();
        if (viewModel == null) {
            return;
        }

        String variable = model.getLowerPropertyName() + "Object";
        String link_class = viewModel.getFullClassName();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);

        // The template mirrors the link one, with formCount as the loop index and FORM_
        // placeholders; in the single case the brace block scopes the declared object.
        if (model.getIndexed().equals("multi") == true) {
            out.println("<%");
            out.println("<%FORM_CLASS%>[] <%FORM_OBJECT%>Array = <%VIEW_METHOD%>;");
            out.println("for(int formCount = 0 ; formCount < <%FORM_OBJECT%>Array.length ; ++formCount){");
            out.println(  "<%FORM_CLASS%> <%FORM_OBJECT%> = <%FORM_OBJECT%>Array[formCount];");
            out.println("%>");
            out.println(  "<%FORM_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
        } else {
            out.println("<%");
            out.println("{");
            out.println(  "<%FORM_CLASS%> <%FORM_OBJECT%> = <%VIEW_METHOD%>;");
            out.println("%>");
            out.println(  "<%FORM_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
        }
        out.flush();

        String content = bos.toString();

        // formタグを生成
        Tag tag = new XmlTag("panel:form");

        // ActionPointオプションを指定
        if (viewTreeModel != null) {
            // Same action-point rule as for links; the method attribute set below is POST whatever
            // the model holds.
            if (viewTreeModel.getActionPoint().length() > 0) {
                tag.addAttr("action-point", viewTreeModel.getActionPoint());
            }
        }
        
        // MethodオプションをPOSTで固定
        tag.addAttr("method", "POST");
        
        // The nested view is rendered with the form object variable as its object name, so the
        // getters it generates are qualified by that variable.
        JspContentUnit unit = new JspContentUnit();
        ViewJspStream stream = new ViewJspStream();
        stream.setObjectName(variable);
        stream.setViewTreeModel(this.viewTreeModel);
        viewModel.write(unit, stream);

        tag.addTag(new TextTag(stream.getBuffer().getTagString()));
        content = FileUtil.StringReplace(content, "<%FORM_CLASS%>", link_class);
        content = FileUtil.StringReplace(content, "<%FORM_OBJECT%>", variable);
        content = FileUtil.StringReplace(content, "<%VIEW_METHOD%>", getViewInfoVariableName());
        content = FileUtil.StringReplace(content, "<%FORM_NAME%>", model.getLowerPropertyName());
        // The item placeholder is replaced last, for the same reason as in createLink.
        content = FileUtil.StringReplace(content, "<%FORM_ITEM%>", tag.getSource());
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * hiddenのブロック要素を生成
     * 
     * @param buf ストリーム
     */
    private void createHidden(Tag buf) {

        // Hidden columns produce input tags of type hidden, repeated in a loop indexed by
        // hiddenCount for a multi column.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);

        String content = new String();

        if (model.getIndexed().equals("multi") == true) {
            out.println("<%");
            out.println("<%TYPE%>[] <%VARIABLE%> = <%GETTER%>;");
            out.println("for(int hiddenCount = 0 ; hiddenCount < <%VARIABLE%>.length ; ++hiddenCount){");
            out.println("%>");
            out.println(  "\t<%OPTION_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
            out.flush();

            content = bos.toString();

            // Same naming as link-param: property id yields idArray, and each hidden input takes
            // its value from idArray[hiddenCount].
            String variable = model.getLowerPropertyName() + "Array";
            String idx_getter = variable + "[hiddenCount]";

            // 値のGetterを作成
            JspStringTag value = new JspStringTag(idx_getter);

            // inputタグ作成
            Tag tag = new Tag("input");
            tag.setEndTag(false);
            tag.addAttr("type", "hidden");
            tag.addAttr("name", model.getLowerPropertyName());
            tag.addAttr("value", value.getSource());
            
            content = FileUtil.StringReplace(content, "<%TYPE%>", FileUtil.getSimpleName(model.getReturnName()));
            content = FileUtil.StringReplace(content, "<%VARIABLE%>", variable);
            content = FileUtil.StringReplace(content, "<%GETTER%>", getViewInfoVariableName());
            content = FileUtil.StringReplace(content, "<%OPTION_ITEM%>", tag.getSource());
        } else {
            // Single column: one hidden input whose value is the column getter expression, with no
            // scriptlet around it.
            JspStringTag value = new JspStringTag(getViewInfoVariableName());

            // inputタグ作成
            Tag tag = new Tag("input");
            tag.setEndTag(false);
            tag.addAttr("type", "hidden");
            tag.addAttr("name", model.getLowerPropertyName());
            tag.addAttr("value", value.getSource());
            
            content = tag.getSource();
        }

        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * ファイル入力を生成
     * 
     * @param buf ストリーム
     */
    private void createFile(Tag buf) {

        // The file input is never looped, whatever the indexed setting; the template puts the
        // column name as a visible label before the input tag on one line.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);
        String content = new String();
        out.println("<%NAME%> <%OPTION_ITEM%>");
        out.flush();
        content = bos.toString();

        // 値のGetterを作成
        JspStringTag value = new JspStringTag(getViewInfoVariableName());

        // inputタグ作成
        Tag tag = new Tag("input");
        tag.setEndTag(false);
        tag.addAttr("type", "file");
        tag.addAttr("name", model.getLowerPropertyName());
        tag.addAttr("value", value.getSource());
        
        // trim strips any leading or trailing whitespace or line break from the tag source before
        // it is placed beside the label.
        content = FileUtil.StringReplace(content, "<%NAME%>", model.getName());
        content = FileUtil.StringReplace(content, "<%OPTION_ITEM%>", tag.getSource().trim());
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * チェックボックス行を生成
     * 
     * @param buf ストリーム
     */
    private void createCheck(Tag buf, String type) {

        // Shared by check and radio columns, with type being checkbox or radio; both loop over the
        // Option array from the column getter's getOption(), whatever the indexed setting.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);

        String content = new String();

        // RadioとSelectの場合は、ループ処理が必要
        String getter = FileUtil.getQualifiedName(getViewInfoVariableName(), "getOption()");
        out.println("<%");
        out.println("<%TYPE%>[] <%VARIABLE%> = <%GETTER%>;");
        out.println("for(int checkCount = 0 ; checkCount < <%VARIABLE%>.length ; ++checkCount){");
        out.println("%>");
        out.println(  "\t<%OPTION_ITEM%><%DISPLAY_NAME%>");
        out.println("<%");
        out.println("}");
        out.println("%>");
        out.flush();

        content = bos.toString();

        // For property color the loop walks colorOptionArray, and each element
        // colorOptionArray[checkCount] supplies the value, the display name and the selection
        // string.
        String variable = model.getLowerPropertyName() + "OptionArray";

        String idx_getter = variable + "[checkCount]";

        // 変数名のGetterを作成
        JspStringTag name = new JspStringTag(FileUtil.getQualifiedName(idx_getter, "getDisplayName()"));

        // 値のGetterを作成
        JspStringTag value = new JspStringTag(FileUtil.getQualifiedName(idx_getter, "getValue()"));

        // 選択状態を示す文字列Getterを作成
        String condition = FileUtil.getQualifiedName(idx_getter, "getSelectString()");

        // inputタグ作成
        Tag option = new Tag("input");
        option.setEndTag(false);
        option.addAttr("type", type);
        option.addAttr("name", model.getLowerPropertyName());
        option.addAttr("value", value.getSource());
        // The selection string is added as a valueless attribute holding a JSP expression, so
        // whatever getSelectString returns at runtime lands inside the input tag.
        option.addAttr(new JspStringTag(condition).getSource());

        // テンプレート置換
        content = FileUtil.StringReplace(content, "<%TYPE%>", "jp.co.eldeto.framework.presentation.view.Option");
        content = FileUtil.StringReplace(content, "<%VARIABLE%>", variable);
        content = FileUtil.StringReplace(content, "<%GETTER%>", getter);
        // The display name placeholder follows the option placeholder in the template, so each
        // option renders as the control followed by its label.
        content = FileUtil.StringReplace(content, "<%OPTION_ITEM%>", option.getSource().trim());
        content = FileUtil.StringReplace(content, "<%DISPLAY_NAME%>", name.getSource());
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * リスト行を生成
     * 
     * @param buf ストリーム
     * @param isMulti 複数行選択有り
     */
    private void createList(Tag buf, boolean isMulti) {

        // selectタグ用Tagオブジェクトを生成
        Tag tag = new Tag("select");
        // Used for combo with single selection and list with multiple; the select element carries
        // the property name plus any attributes the AttrModel writes into it through
        // AttrJspStream.
        tag.setEndTag(true);
        tag.addAttr("name", model.getLowerPropertyName());

        // AttrModelからselectタグの中身を取得
        TreeModel attrModel = model.getAttrModel();
        if (attrModel != null) {
            attrModel.write(tag, new AttrJspStream());
        }

        if (isMulti) {
            // A list column adds the bare multiple attribute after the AttrModel attributes.
            tag.addAttr("multiple");
        }

        // テンプレート取得
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);
        // Options are looped over the Option array from getOption(), whatever the indexed setting.
        out.println("<%");
        out.println("<%TYPE%>[] <%VARIABLE%> = <%GETTER%>;");
        out.println("for(int listCount = 0 ; listCount < <%VARIABLE%>.length ; ++listCount){");
        out.println("%>");
        out.println(  "\t<%OPTION_ITEM%><%DISPLAY_NAME%>");
        out.println("<%");
        out.println("}");
        out.println("%>");
        out.flush();

        String content = bos.toString();

        // OptionListのGetterを作成
        String getter = FileUtil.getQualifiedName(getViewInfoVariableName(), "getOption()");

        // 配列変数名を作成
        String variable = model.getLowerPropertyName() + "OptionArray";

        // 変数の配列指定Getterを作成
        String idx_getter = variable + "[listCount]";

        // 変数名のGetterを作成
        JspStringTag name = new JspStringTag(FileUtil.getQualifiedName(idx_getter, "getDisplayName()"));

        // 値のGetterを作成
        JspStringTag value = new JspStringTag(FileUtil.getQualifiedName(idx_getter, "getValue()"));

        // 選択状態を示す文字列Getterを作成
        String condition = FileUtil.getQualifiedName(idx_getter, "getSelectString()");

        // optionタグを生成
        Tag option = new Tag("option");
        // Each option tag takes its value and selection expression from the current array element,
        // and its display name is placed right after the tag.
        option.setEndTag(false);
        option.addAttr("value", value.getSource());
        option.addAttr(new JspStringTag(condition).getSource());

        // テンプレート置換
        content = FileUtil.StringReplace(content, "<%TYPE%>", "jp.co.eldeto.framework.presentation.view.Option");
        content = FileUtil.StringReplace(content, "<%VARIABLE%>", variable);
        content = FileUtil.StringReplace(content, "<%GETTER%>", getter);
        content = FileUtil.StringReplace(content, "<%OPTION_ITEM%>", option.getSource().trim());
        content = FileUtil.StringReplace(content, "<%DISPLAY_NAME%>", name.getSource());
        // The whole option loop becomes raw text inside the select element; the column name is
        // then prefixed to the select as a visible label.
        tag.addTag(new TextTag(content));

        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(model.getName() + tag.getSource());
        buf.addTag("<BR>");
    }

    /**
     * パスワード入力行を生成
     * 
     * @param buf ストリーム
     */
    private void createPassword(Tag buf) {

        // inputタグ用タグオブジェクトを生成
        Tag tag = new Tag("input");
        // Password, text and textarea follow one pattern: build the element named after the
        // property, let the AttrModel add attributes, attach the getter expression as a child and
        // prefix the column name.
        tag.setEndTag(false);
        tag.addAttr("type", "password");
        tag.addAttr("name", model.getLowerPropertyName());

        // AttrModelからinputタグ要素を取得
        TreeModel attrModel = model.getAttrModel();
        if (attrModel != null) {
            attrModel.write(tag, new AttrJspStream());
        }

        // The value expression is attached as a child tag rather than as a value attribute.
        tag.addTag(new JspStringTag(getViewInfoVariableName()));

        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(model.getName() + tag.getSource());
        buf.addTag("<BR>");
    }

    /**
     * サブミットボタン行を生成
     * 
     * @param buf ストリーム
     */
    private void createSubmit(Tag buf) {

        // The button's value attribute is the column name; action-point follows the same rule as
        // for links and forms, and no getter expression is involved.
        Tag tag = new XmlTag("panel:submit");
        tag.addAttr("value", model.getName());

        // ActionPointオプションを指定
        if (viewTreeModel != null) {
            if (viewTreeModel.getActionPoint().length() > 0) {
                tag.addAttr("action-point", viewTreeModel.getActionPoint());
            }
        }

        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(tag.getSource());
        buf.addTag("<BR>");
    }

    /**
     * テキスト行を生成
     * 
     * @param buf ストリーム
     */
    private void createText(Tag buf) {

        // inputタグ用タグオブジェクトを生成
        Tag tag = new Tag("input");
        // Same as createPassword apart from the type attribute text.
        tag.setEndTag(false);
        tag.addAttr("type", "text");
        tag.addAttr("name", model.getLowerPropertyName());

        // AttrModelからinputタグ要素を取得
        TreeModel attrModel = model.getAttrModel();
        if (attrModel != null) {
            attrModel.write(tag, new AttrJspStream());
        }

        tag.addTag(new JspStringTag(getViewInfoVariableName()));
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(model.getName() + tag.getSource());
        buf.addTag("<BR>");
    }

    /**
     * テキストエリア行を生成
     * 
     * @param buf ストリーム
     */
    private void createTextArea(Tag buf) {

        // textareaタグ用タグオブジェクトを生成
        Tag tag = new Tag("textarea");
        // Unlike the input-based columns, the end tag is enabled here, and the getter expression
        // is added as the element's child.
        tag.setEndTag(true);
        tag.addAttr("name", model.getLowerPropertyName());

        // AttrModelからtextareaタグ要素を取得
        TreeModel attrModel = model.getAttrModel();
        if (attrModel != null) {
            attrModel.write(tag, new AttrJspStream());
        }

        tag.addTag(new JspStringTag(getViewInfoVariableName()));
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(model.getName() + tag.getSource());
        buf.addTag("<BR>");
    }

    /**
     * View行を生成
     * 
     * @param buf ストリーム
     */
    private void createView(Tag buf) {

        // As with link and form, a view column without a nested view model produces nothing.
        ViewModel viewModel = model.getViewModel();
        if (viewModel == null) {
            return;
        }

        String variable = model.getLowerPropertyName() + "Object";
        String link_class = viewModel.getFullClassName();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(bos);

        // Unlike link and form, the single case declares the object directly in the scriptlet
        // without a brace block, and no panel tag wraps the nested view.
        if (model.getIndexed().equals("multi") == true) {
            out.println("<%");
            out.println("<%VIEW_CLASS%>[] <%VIEW_OBJECT%>Array = <%VIEW_METHOD%>;");
            out.println("for(int viewCount = 0 ; viewCount < <%VIEW_OBJECT%>Array.length ; ++viewCount){");
            out.println("<%VIEW_CLASS%> <%VIEW_OBJECT%> = <%VIEW_OBJECT%>Array[viewCount];");
            out.println("%>");
            out.println(  "<%VIEW_ITEM%>");
            out.println("<%");
            out.println("}");
            out.println("%>");
        } else {
            out.println("<%");
            out.println("<%VIEW_CLASS%> <%VIEW_OBJECT%> = <%VIEW_METHOD%>;");
            out.println("%>");
            out.println(  "<%VIEW_ITEM%>");
        }
        out.flush();

        String content = bos.toString();

        // The nested view is rendered before the substitutions so its buffer can fill the view
        // item placeholder, which is replaced last.
        JspContentUnit unit = new JspContentUnit();
        ViewJspStream stream = new ViewJspStream();
        stream.setObjectName(variable);
        stream.setViewTreeModel(this.viewTreeModel);
        viewModel.write(unit, stream);
        
        content = FileUtil.StringReplace(content, "<%VIEW_CLASS%>", link_class);
        content = FileUtil.StringReplace(content, "<%VIEW_OBJECT%>", variable);
        content = FileUtil.StringReplace(content, "<%VIEW_METHOD%>", getViewInfoVariableName());
        content = FileUtil.StringReplace(content, "<%VIEW_ITEM%>", stream.getBuffer().getTagString());
        buf.addTag(new CommentTag(model.getName()).getSource());
        buf.addTag(content);
        buf.addTag("<BR>");
    }

    /**
     * オブジェクト名を取得します。
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * 読み込み処理（何もしません）
     */
    public void read() {
    }

    /**
     * オブジェクト名を設定します。
     */
    public void setObjectName(String name) {
        // objectName qualifies the getters built by getViewInfoVariableName, so it has to be set
        // before write; if never set it stays the empty string.
        objectName = name;
    }

    /**
     * 親モデルを設定します。
     * 
     * @param model 親
     */
    @Override
    public void setOwner(TreeModel model) {
        // Keeps a typed reference for the create methods; an owner of another type fails this
        // cast, the same type validation checks for.
        super.setOwner(model);
        this.model = (ViewColumnModel) model;
    }

    /**
     * 出力ストリームを設定します。
     * 
     * @param stream Tagオブジェクト
     */
    @Override
    public void setStream(Object stream) {
        super.setStream(stream);
        // root is the Tag every create method appends to; a stream that is not a Tag fails this
        // cast.
        root = (Tag) stream;
    }

    /**
     * モデルの妥当性を検証します。
     * 
     * @param owner 親
     * @return true → 正常、false → 異常
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Both checks must hold: an owner of another model type or a stream other than a Tag makes
        // the pair unusable for write.
        return (owner instanceof ViewColumnModel) && (stream instanceof Tag);
    }

    /**
     * コードを出力します。
     */
    public void write() {

        // Each type string maps to one create method: combo and list share createList, differing
        // only in multiple selection, and check and radio share createCheck. An unrecognised type
        // appends nothing.
        String type = model.getType();

        if (type.equals("const")) {

            createConst(root);

        } else if (type.equals("label")) {

            createLabel(root);

        } else if (type.equals("check")) {

            createCheck(root, "checkbox");

        } else if (type.equals("combo")) {

            createList(root, false);

        } else if (type.equals("file")) {

            createFile(root);

        } else if (type.equals("form")) {

            createForm(root);

        } else if (type.equals("hidden")) {

            createHidden(root);

        } else if (type.equals("link")) {

            createLink(root);

        } else if (type.equals("link-param")) {

            createLinkParam(root);

        } else if (type.equals("list")) {

            createList(root, true);

        } else if (type.equals("password")) {

            createPassword(root);

        } else if (type.equals("radio")) {

            createCheck(root, "radio");

        } else if (type.equals("submit")) {

            createSubmit(root);

        } else if (type.equals("text")) {

            createText(root);

        } else if (type.equals("textarea")) {

            createTextArea(root);

        } else if (type.equals("view")) {

            createView(root);
        }
    }

    /**
     * ViewTag内でカラム取得するさいのGetter名を取得します。
     */
    private String getViewInfoVariableName() {
        // The parent is cast to ViewModel, so a column whose parent is another kind of model fails
        // here; the result depends on the parent's type and on whether the column holds a nested
        // view.
        ViewModel viewModel = (ViewModel) model.getParent();

        if (viewModel.getType().equals("view")) {

            if (model.getViewModel() != null) {
                // A column with a nested view inside a view-type parent is read by passing the
                // quoted property name to get, qualified by getFormObjects() and then by
                // objectName.
                String buf = "get(" + StubUtil.quotedString(model.getLowerPropertyName()) + ")";
                buf = FileUtil.getQualifiedName("getFormObjects()", buf);
                buf = FileUtil.getQualifiedName(objectName, buf);

                // The lookup result is cast to the nested view class, or to its array type for a
                // multi column, e.g. a class Foo gives (Foo[]) followed by the lookup expression.
                if (model.getIndexed().equals("multi")) {
                    return "(" + model.getViewModel().getFullClassName() + "[])" + buf;
                }
                return "(" + model.getViewModel().getFullClassName() + ")" + buf;
            }

            // A plain column in a view-type parent reads from an object named objectName plus
            // Info, so with objectName order the getter is qualified by orderInfo.
            return FileUtil.getQualifiedName(objectName + "Info", model.getGetterName());

        }
        // Any other parent type qualifies the column getter directly with objectName.
        return FileUtil.getQualifiedName(objectName, model.getGetterName());
    }

    /**
     * @return Returns the viewTreeModel.
     */
    public ViewTreeModel getViewTreeModel() {
        return viewTreeModel;
    }

    /**
     * @param viewTreeModel The viewTreeModel to set.
     */
    public void setViewTreeModel(ViewTreeModel viewTreeModel) {
        // The view tree model supplies the action point for link, form and submit tags and is
        // handed to every nested ViewJspStream; when null, action-point is omitted.
        this.viewTreeModel = viewTreeModel;
    }

}
