/*
 * Tree node pairing a converter class name with a controller object class name, each defaulting to
 * empty. Changes are reported to property listeners under converter-class and
 * controller-object-class, and the tree shows the converter name as its label.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ControllerConverterModel extends TreeModel {

    public static final String ID = "controller-converter";
    public static final String P_ID_CLASS  = "converter-class";
    public static final String P_ID_OBJECT = "controller-object-class";


    public ControllerConverterModel() {
        super( ID );
    }


    private String controllerConverter = "";
    public String getControllerConverter() {
        return this.controllerConverter;
    }
    public void setControllerConverter( String value ) {
        String old = this.controllerConverter;
        this.controllerConverter = value;
        this.propertyChangeSupport.firePropertyChange( P_ID_CLASS, old, this.controllerConverter );
    }

    private String controllerObject = "";
    public String getControllerObject() {
        return this.controllerObject;
    }
    public void setControllerObject( String value ) {
        String old = this.controllerObject;
        this.controllerObject = value;
        this.propertyChangeSupport.firePropertyChange( P_ID_OBJECT, old, this.controllerObject );
    }



    @Override
	public String getLabel() {
		// An unset converter gives an empty label.
		return this.getControllerConverter();
	}

	@Override
	protected void copy( TreeModel model ) {
        // Unlike the cache models, the two strings are set on the copy before super.copy runs; the
        // target must be a ControllerConverterModel or the cast fails.
        ControllerConverterModel copy = (ControllerConverterModel)model;
        copy.setControllerConverter( this.getControllerConverter() );
        copy.setControllerObject( this.getControllerObject() );
        super.copy( model );
	}
}
