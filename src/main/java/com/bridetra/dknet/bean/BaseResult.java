/*
 * Holds the status code and message shared by every response, with setters so a result can also be
 * filled in by hand; toString prints both for logging.
 */
package com.bridetra.dknet.bean;

/**
 * 服务器统一返回结果：code 与 msg，各结果类继承它，由 Gson 填充
 */
public class BaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", msg='" + msg + "'}";
    }
}
