package jp.co.eldeto.fw.producer.core.models;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;

/**
 * TreeModel
 */
public class TreeModelBeanInfo implements BeanInfo{
	/**
	 * BeanClass
	 */
	private Class beanClass;
	/**
	 * PropertyDescriptorList
	 */
	private ArrayList descriptors = new ArrayList();
	/**
	 * Constructor
	 */
	public TreeModelBeanInfo(){
		try{
			init();
		}catch(IntrospectionException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * 初期化を行う.
	 * @exception IntrospectionException
	 */
	protected void init() throws IntrospectionException{
		// 対象となるクラスを設定します。
		this.setBeanClass(TreeModel.class);
		// 対象となるプロパティを設定。
		addPropertyDescriptor( "id", "Id" );
		addPropertyDescriptor( "label", "Label" );
		addPropertyDescriptor( "icon", "Image" );
	}

	/**
	 * プロパティディスクリプタを追加します。
	 * @param propertyName プロパティの名前
	 * @param name メソッド名
	 */
	protected void addPropertyDescriptor( String propertyName, String name ) throws IntrospectionException{
		descriptors.add( new PropertyDescriptor( propertyName,
												 beanClass,
												 "get" + name,
												 "set" + name ) );
	}
	/**
	 * プロパティディスクリプタを追加します。
	 * @param propertyName プロパティの名前
	 * @param getter ゲッタの名前
	 * @param setter セッタの名前
	 */
	protected void addPropertyDescriptor( String propertyName, String getter, String setter ) throws IntrospectionException{
		descriptors.add( new PropertyDescriptor( propertyName,
												 beanClass,
												 getter,
												 setter ) );
	}
	// メソッド==============================
	/**
	 * BeanDescriptorを返します。
	 * @return BeanDescriptor
	 */
    public BeanDescriptor getBeanDescriptor(){
    	return null;
    }
	/**
	 * イベントのForwardingを行うためのイベントセットを定義します。
	 * @return EventSetDescriptor
	 */
    public EventSetDescriptor[] getEventSetDescriptors(){
    	return new EventSetDescriptor[0];
    }
	/**
	 * デフォルトイベントの配列上でのインデックスを返します。
	 * @return int
	 */
    public int getDefaultEventIndex(){
    	return 0;
    }

	/**
	 * プロパティデスクリプタの配列を返します。
	 * @return PropertyDescriptor[]
	 */
    public PropertyDescriptor[] getPropertyDescriptors(){
    	return (PropertyDescriptor[])descriptors.toArray( new PropertyDescriptor[descriptors.size()] );
    }
	/**
	 * デフォルトプロパティの配列上でのインデックスを返します。
	 * @return int
	 */
    public int getDefaultPropertyIndex(){
    	return 0;
    }

	/**
	 * メソッドデスクリプタを定義します。
	 * @return MethodDescriptor[]
	 */
    public MethodDescriptor[] getMethodDescriptors(){
    	return new MethodDescriptor[0];
    }
	/**
	 * 対象となる BeanInfo に関するBeanInfoの配列を返します。
	 * @return BeanInfo[]
	 */
    public BeanInfo[] getAdditionalBeanInfo(){
    	return new BeanInfo[0];
    }
	/**
	 * BeanのIconを返します。
	 * @param iconKind int
	 * @return Image
	 */
    public Image getIcon(int iconKind){
    	return null;
    }
	/**
	 * beanClassを設定します。
	 * @param beanClass beanClass
	 */
    public void setBeanClass(Class beanClass){
    	this.beanClass = beanClass;
    }
}
