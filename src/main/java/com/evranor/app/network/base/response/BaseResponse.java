package com.evranor.app.network.base.response;

import java.io.Serializable;

/**
 * Envelope of every answer: {"errno": 0, "errmsg": "", "data": ...}. errno 0 is success. The
 * data field is declared by each response class itself.
 */
public class BaseResponse implements Serializable {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
