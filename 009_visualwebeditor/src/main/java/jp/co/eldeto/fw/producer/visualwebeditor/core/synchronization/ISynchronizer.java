package jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization;

/**
 * Marker interface with no methods.
 */
public interface ISynchronizer {

}
