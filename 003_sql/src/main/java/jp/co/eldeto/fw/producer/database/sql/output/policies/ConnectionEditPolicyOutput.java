package jp.co.eldeto.fw.producer.database.sql.output.policies;

/**
 * Base of the result mapping connections' delete policy.
 */
public abstract class ConnectionEditPolicyOutput extends org.eclipse.gef.editpolicies.ConnectionEditPolicy {
}
