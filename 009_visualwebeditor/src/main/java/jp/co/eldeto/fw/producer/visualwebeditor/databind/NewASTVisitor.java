/*
 * Walks a Java syntax tree to collect a class's field names and types, its public getter names,
 * and the string literals its init method passes to getAttribute calls that feed a setter call or
 * a field assignment. The visit methods fill the caller's lists and maps, plus private lookup
 * maps, as the tree is traversed. endVisit(TypeDeclaration) then joins them, so the caller's
 * results are complete only after a type declaration has been fully visited. Bodies of methods
 * other than init are never entered; init's body is searched by the inner initVisitor, which
 * writes into this visitor's fields.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.ArrayType;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.ExpressionStatement;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.SimpleType;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jdt.core.dom.VariableDeclarationStatement;

public class NewASTVisitor extends ASTVisitor
{
	private ArrayList attribute;
	private ArrayList attriType;
	private Map attriProperty;
	private HashMap methodMap;
	/**
	 * getAttribute string literals found in init; they are resolved to fields only in endVisit.
	 */
	private List parameters = new ArrayList();
	private HashMap variableHashMap;
	/**
	 * Names of methods whose modifier flags are exactly public.
	 */
	private List methods = new ArrayList();
	/**
	 * Together these let a field name reach its type: name to FieldDeclaration node, then node to
	 * type text, so every fragment of one declaration such as int a, b; shares the type "int".
	 */
	private Map attriFieldMap = new HashMap();
	private Map attriTypeFieldMap = new HashMap();
	/**
	 * Maps a set-call node or an Assignment node in init to the property or variable name it
	 * targets; findAttribute looks nodes up here by ancestry.
	 */
	private Map attribPara = new HashMap();

	public NewASTVisitor(ArrayList attribute, ArrayList attriType,
			Map attriProperty, HashMap methodMap,
			HashMap variableHashMap)
	{
		super();
		this.attribute = attribute;
		this.attriType = attriType;
		this.attriProperty = attriProperty;
		this.methodMap = methodMap;
		this.variableHashMap = variableHashMap;
	}
	// メンバ変数の取得
	public boolean visit(VariableDeclarationFragment node)
	{
		ASTNode parent = node.getParent();
		if(parent.getNodeType() == ASTNode.FIELD_DECLARATION)
		{
			// The fragment text up to any '=' is the name, keeping extra array dimensions: count=0
			// gives "count", names[] gives "names[]".
			String name = node.toString().split("=")[0];
			attribute.add(name);
			attriFieldMap.put(name,parent);
		}
		
		return false;
	}
	// メンバ変数の型取得
	public boolean visit(SimpleType node)
	{
		visitType(node);
		return false;
	}
	
	public boolean visit(PrimitiveType node)
	{
		visitType(node);
		return false;
	}
	
	/**
	 * Only types whose direct parent is a field declaration are recorded. Field types of other
	 * kinds, such as parameterized types, get no entry, and the field then gets no entry in
	 * variableHashMap.
	 */
	private void visitType(ASTNode node)
	{
		ASTNode parent = node.getParent();
		if(parent.getNodeType() == ASTNode.FIELD_DECLARATION)
		{
			String type = node.toString();
			attriType.add(type);
			attriTypeFieldMap.put(parent,type);
		}
	}

	public boolean visit(ArrayType node) {
		visitType(node);
		return false;
	}
	
	// プロパティを得る
	private String findAttribute(ASTNode parent)
	{
		boolean containsKey = false;
		ASTNode realParent = parent;
		String attrib = null;
		if(parent!= null)
		{
			do
			{
				containsKey = attribPara.containsKey(realParent);
				if(containsKey)
				{
					break;
				}
				realParent = realParent.getParent();
				if(realParent.getRoot().equals(realParent))
				{
					if(attribPara.containsKey(realParent))
					{
						break;
					}
					return null;
				}
			}while(true);
			
			attrib = (String)attribPara.get(realParent);

			for(Iterator ite = attribute.iterator(); ite.hasNext();)
			{
				Object att = ite.next();

				boolean equals = att.toString().replace("[]","").equals(attrib);

				if(equals)
				{
					return att.toString();
				}

			}
			return null;
		}
		return null;
	}
	
	/**
	 * Runs after every member of the type was visited, so fields, public methods and init literals
	 * are all collected. Each field's type is found through its declaration node. The first public
	 * method equal, ignoring case, to get or is plus the field name becomes its getter: field
	 * active matches isActive.
	 */
	public void endVisit(TypeDeclaration node)
	{
		// メンバ変数
		for(Iterator ite = attribute.iterator(); ite.hasNext();)
		{
			Object att = ite.next();
			ASTNode parent = (ASTNode)attriFieldMap.get(att);
			String type = (String)attriTypeFieldMap.get(parent);

			if(type != null)
			{
				variableHashMap.put(att,type);
			}
			for(Iterator mite = methods.iterator(); mite.hasNext();)
			{
				String method = (String)mite.next();
				// get/isメソッドのどちらでも対応付ける
				boolean equalsIgnoreCase = method.equalsIgnoreCase("get"+att.toString().replace("[]",""));
				boolean equalsIgnoreCase2 = method.equalsIgnoreCase("is"+att.toString().replace("[]",""));
				if(equalsIgnoreCase || equalsIgnoreCase2)
				{				
					methodMap.put(att,method);
					break;
				}
			}
		}
		// プロパティ
		for(Iterator ite = parameters.iterator(); ite.hasNext();)
		{
			StringLiteral para = (StringLiteral)ite.next();
			// This local String shadows the attribute field list.
			String attribute = findAttribute(para);
			
			if(attribute != null)
			{
				this.attriProperty.put(attribute, para.getLiteralValue());
			}
		}
	}
	
	/**
	 * AST内の MethodDeclarationの処理
	 * publicメソッドの保存
	 * initメソッド内のattributeを取得する
	 */ 
	public boolean visit(MethodDeclaration node) 
	{
		// The whole modifier mask is compared, so public must be the only modifier; public static
		// or public final methods are not recorded.
		if(Modifier.PUBLIC == node.getModifiers())
		{
			// パブリックメソッド
			methods.add(node.getName().toString());
		}
		// Only init's body is searched; returning false below keeps other bodies, with their local
		// variables and types, out of this visitor.
		if (node.getName().toString().equals("init"))
		{
			Block block = node.getBody();
			block.accept(new initVisitor());
		}
		return false;
	}
	
	/**
	 * initメソッド内の探索を行う
	 */
	class initVisitor extends ASTVisitor
	{
		// メソッド内のローカル変数はスルーする
		public boolean visit(VariableDeclarationStatement node) {
			return false;
		}

		public boolean visit(ExpressionStatement node) {
			return true;
		}
		
		public boolean visit(VariableDeclarationFragment node) {
			return false;
		}
		
		// 文字列の取得
		public boolean visit(StringLiteral node)
		{
			ASTNode parent = node.getParent();
			// A literal counts only as a direct argument of an invocation whose text contains
			// getAttribute, as in getAttribute("user").
			if(ASTNode.METHOD_INVOCATION == parent.getNodeType()
					&& parent.toString().contains("getAttribute"))
			{
				parameters.add(node);
			}
			return false;
		}
		// メソッド名の取得
		public boolean visit(MethodInvocation node) 
		{
			ASTNode parent = node.getParent();
			if(parent.getNodeType() == ASTNode.EXPRESSION_STATEMENT)
			{
				String name = node.getName().toString();
				// A set-call standing as a whole statement names a property: setUserName(...)
				// gives userName. A method named just "set" fails the length check.
				if(name.startsWith("set") && name.length() > 3)
				{
					String subStr = name.substring(3);
					char charAt = subStr.charAt(0);
					String first = charAt +"";
					String replace = subStr.replaceFirst(first, first.toLowerCase());
					attribPara.put(node, replace);
				}
			}
			// Returning true lets nested invocations and their argument literals be visited.
			return true;
		}
		// 代入先の変数名の取得
		public boolean visit(SimpleName node)
		{
		
			ASTNode parent = node.getParent();
			// A name directly under an assignment statement, as in userName = ..., keys the
			// Assignment node with that name, so literals on its right side resolve to it.
			if(	parent.getNodeType()== ASTNode.ASSIGNMENT
			&&	parent.getParent().getNodeType() == ASTNode.EXPRESSION_STATEMENT)
			{
				attribPara.put(parent, node.toString());
			}
			return false;
		}

	}

}
