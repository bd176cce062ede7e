package com.belvodex.hmp_021.service.impl;

/***
 * 公共
 ***/

public interface ICommonService {
}
