// Stand-in for the maker's client-side login filter handler (AccountSecurityHTTPActionEventFilterHandler).
package jp.co.eldeto.foundation.service.client.application;

/**
 * Sends the event as the given group and user.
 */
public class AccountSecurityHTTPActionEventFilterHandler implements HTTPActionEventHandler {

	private final HTTPActionEventHandler next;
	private final String groupId;
	private final String userId;

	public AccountSecurityHTTPActionEventFilterHandler(HTTPActionEventHandler next, String groupId, String userId) {
		this.next = next;
		this.groupId = groupId;
		this.userId = userId;
	}

	public void setParameter(String name, String value) {
		next.setParameter(name, value);
	}

	public HTTPActionEventResult execute(String url) throws Exception {
		next.setParameter(GROUP_PARAM_NAME, groupId);
		next.setParameter(USER_PARAM_NAME, userId);
		return next.execute(url);
	}
}
