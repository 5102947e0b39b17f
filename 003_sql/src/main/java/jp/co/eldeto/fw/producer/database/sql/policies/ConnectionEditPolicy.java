package jp.co.eldeto.fw.producer.database.sql.policies;

/**
 * Base of the mapping connections' delete policies.
 */
public abstract class ConnectionEditPolicy extends org.eclipse.gef.editpolicies.ConnectionEditPolicy {
}
