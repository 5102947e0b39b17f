package jp.co.eldeto.fw.producer.framework.service.models;

/**
 * Errorのxプロジェクトへの書き出し/読み込みクラス。<br>
 */
public class ErrorXmlStream
	extends ErrorXmlConfStream
{

}
