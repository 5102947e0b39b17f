// Stand-in for the maker's server-side action-event context (HTTPActionEventContext).
package jp.co.eldeto.foundation.service.provider.application;

/**
 * The context the listener hands to an event.
 */
public class HTTPActionEventContext {
}
