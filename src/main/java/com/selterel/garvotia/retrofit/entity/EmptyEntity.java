package com.selterel.garvotia.retrofit.entity;

import java.io.Serializable;

/**
 * 不需要任何服务器返回数据的对象
 */

public class EmptyEntity implements Serializable {
}
