/*
 * Checked exception whose sole constructor passes a message to Exception.
 */
package com.belvodex.hmp_021.exception;

/**
 * @Description :  方法公共 异常处理类
 */
public class WgddException extends Exception {

    public WgddException(String message) {
        super(message);
    }
}
