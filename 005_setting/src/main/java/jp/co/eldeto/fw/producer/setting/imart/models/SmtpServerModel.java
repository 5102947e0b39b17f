/*
 * Leaf tree node with id "smtp-server" that holds host and mailbox-check as strings, both starting
 * empty.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SmtpServerModel
	extends TreeModel{

	public static final String ID = "smtp-server";
	public static final String P_ID_HOST = "host";
	public static final String P_ID_MAILBOX_CHECK = "mailbox-check";
	
	
	public SmtpServerModel() {
		super(ID);
		init();
	}
	public SmtpServerModel(String id){
		super(id);
		init();
	}
	private void init() {
	}
	private String host = "";
	private String mailboxCheck = "";
	
	public String getHost(){
		return host;
	}
	/**
	 * Each setter keeps the previous value and fires a change event under its property id, so
	 * listeners receive both old and new. The id strings match the attribute names that
	 * SmtpServerXmlStream reads and writes.
	 */
	public void setHost(String host){
		String oldValue = this.host;
		this.host = host;
		propertyChangeSupport.firePropertyChange(P_ID_HOST, oldValue, this.host);
	}
	public String getMailboxCheck(){
		return mailboxCheck;
	}
	public void setMailboxCheck(String mailboxCheck){
		String oldValue = this.mailboxCheck;
		this.mailboxCheck = mailboxCheck;
		propertyChangeSupport.firePropertyChange(P_ID_MAILBOX_CHECK, oldValue, this.mailboxCheck);
	}

}
