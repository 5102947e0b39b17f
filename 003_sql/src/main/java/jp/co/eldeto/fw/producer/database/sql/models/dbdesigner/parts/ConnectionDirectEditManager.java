package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

/**
 * A custom direct edit manager class for the database connection
 * part.
 */
public class ConnectionDirectEditManager {
}
