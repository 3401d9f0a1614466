/*
 * Adds no fields, so only BaseResponse's errno and errmsg get filled.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseResponse;

public class QuickOrderResponse extends BaseResponse {
}
