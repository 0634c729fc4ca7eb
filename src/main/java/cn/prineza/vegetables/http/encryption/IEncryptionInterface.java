package cn.prineza.vegetables.http.encryption;

/**
 * 了解该库整体流程,实现该接口，从而拓宽增强应用场合
 * 
 */
public interface IEncryptionInterface {
}
