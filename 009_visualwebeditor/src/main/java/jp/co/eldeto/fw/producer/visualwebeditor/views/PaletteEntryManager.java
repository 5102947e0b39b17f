/*
 * Builds palette actions from the configuration elements that Util.getIntramartActions returns:
 * each element whose id contains neither the operationAction nor the toolBar id string is created
 * from its class attribute and collected, while createIMartActions returns an empty list.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;

public class PaletteEntryManager {
	
	public static Collection createCommonHtmlActions() throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		
		Collection htmlactions = Util.getIntramartActions();
		
		Collection actions = new LinkedList();
		
		Iterator i = htmlactions.iterator();
		
		while(i.hasNext()){
			String attribute = "";
			IConfigurationElement element = (IConfigurationElement)i.next();
			
			if(-1 == element.getAttribute("id").indexOf("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction")
				&& -1 == element.getAttribute("id").indexOf("jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.toolBar")){
				
				attribute = element.getAttribute( "class" ); 
				// Class.forName uses this class's loader and needs an accessible no-arg
				// constructor; load, creation or cast failures propagate to the caller and end the
				// whole scan.
				Action action = (Action)Class.forName(attribute).newInstance();
				
				actions.add(action);
			}
		}
		
		return actions;
	}
	
	public static Collection createIMartActions(){
		
		Collection actions = new LinkedList();
		
		return actions;
	}

}
