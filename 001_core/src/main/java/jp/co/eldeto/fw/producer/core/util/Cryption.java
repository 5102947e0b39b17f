package jp.co.eldeto.fw.producer.core.util;

/**
 * 暗号化機能を定義するI/F.<br>
 * 暗号化する機能と、その復号を行うことができます。
 */
public interface Cryption {

    /**
     * 暗号化します。
     * @param plaintext_str 暗号前の文字列
     * @return 暗号後の文字列
     */
    public String encrypt(String plaintext_str);

    /**
     * 復号します。
     * @param ciphertext_str 暗号後の文字列
     * @return 暗号前の文字列
     */
    public String decrypt(String ciphertext_str);

}
