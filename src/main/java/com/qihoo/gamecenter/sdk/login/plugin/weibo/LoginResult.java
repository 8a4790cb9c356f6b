package com.qihoo.gamecenter.sdk.login.plugin.weibo;

/**
 * Outcome of a Weibo login: errno 1 success, 2 cancel, -1 failure, and its message.
 */
public class LoginResult {
    /**
     * Stays 0, which is none of the listed outcomes, until it is set.
     */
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

    @Override
    public String toString() {
        return "LoginResult{errno=" + errno + ", errmsg=" + errmsg + "}";
    }
}
