/*
 * An undoable GEF command that moves a diagram node. setNode and setLocation must be called before
 * execute, which records the node's current location so that undo can restore it.
 */
package jp.co.eldeto.fw.producer.database.sql.commands;

import jp.co.eldeto.fw.producer.database.sql.model.Node;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public class MoveNodeCommand extends Command{

	private Point oldPos;
	private Point newPos;
	private Node node;
	
	public void setLocation(Point p){
		newPos = p;
	}

	public void setNode(Node node){
		this.node = node;
	}

	
	public void execute(){
		oldPos = node.getLocation();
		node.setLocation(newPos);
	}
	
	public String getLabel(){
		return "Move Node";
	}
	
	public void redo(){
		node.setLocation(newPos);
	}
	
	public void undo(){
		node.setLocation(oldPos);
	}
}
