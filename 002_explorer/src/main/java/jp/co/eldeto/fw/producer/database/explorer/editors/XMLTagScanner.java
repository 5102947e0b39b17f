/*
 * Splits XML tag text into tokens for syntax colouring. Double- or single-quoted values on one
 * line get the string colour from ColorManager, and whitespace runs are consumed by their own
 * rule.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;

/**
 * XMLコンテントTAGを判断するクラス
 * 
 *
 */
public class XMLTagScanner extends RuleBasedScanner	
{
	public XMLTagScanner(ColorManager manager) 
	{
	  	IToken string = new Token(
	   		 new TextAttribute(manager.getColor(IXMLColorConstants.STRING)));
	  		 // Rules are tried in this order at each position, and a backslash escapes the quote
	  		 // so that \" does not end a string.
	  		 setRules(new IRule[] 
		{
			new SingleLineRule( "\"","\"", string, '\\' ),
		   	new SingleLineRule( "'", "'", string, '\\'),
		   	new WhitespaceRule(new XMLWhitespaceDetector()),
		});
   }
}
