// Stand-in for the maker's server-side action-event type (HTTPActionEvent).
package jp.co.eldeto.foundation.service.provider.application;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An event the action-event listener runs for one request. It has a public no-argument constructor.
 */
public interface HTTPActionEvent {

	void action(HTTPActionEventContext context, HttpServletRequest request, HttpServletResponse response)
			throws ServletException;
}
