package com.belvodex.hmp_021.vo.entity;

/** The body of an error report sent to the server as JSON (no caller fills one in yet). */
public class ErrorInfo {
}
