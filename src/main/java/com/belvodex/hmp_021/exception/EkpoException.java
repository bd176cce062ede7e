/*
 * Checked exception that only carries a message string passed to Exception.
 */
package com.belvodex.hmp_021.exception;

/**
 * @Description :  方法公共 异常处理类
 */
public class EkpoException extends Exception {

    private static final long serialVersionUID = 4749974331274953142L;

    public EkpoException(String message) {
        super(message);
    }
}
