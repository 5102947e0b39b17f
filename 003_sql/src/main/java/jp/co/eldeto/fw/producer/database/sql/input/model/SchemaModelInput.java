package jp.co.eldeto.fw.producer.database.sql.input.model;

/**
 * This class represents the Schema model.
 */
public class SchemaModelInput extends DBBaseModelInput {
}
