/*
 * Base callback for request results. onNext sends a BaseResult whose code is not 0 into the error
 * path and passes anything else to onSuccess. onError turns the throwable and the stored
 * baseResult into a user-facing message, then calls the abstract two-argument onError and
 * onComplete. The public baseResult field is the state that onNext and onError share, and it stays
 * set after a call returns.
 */
package com.bridetra.dknet.retrofit;

import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.utils.LogUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class DefaultSubscriber<T> {

    private static final String TAG = "DefaultSubscriber";
    /**
     * onNext sets this before it raises an error; onError creates a new one only while it is still
     * null.
     */
    public BaseResult baseResult;

    public void onError(Throwable e) {
        // SocketTimeoutException is not a SocketException, so the timeout branch is reached on its
        // own. Both network branches overwrite the message, even on an existing result.
        if (e instanceof SocketException) {
            if (baseResult == null) {
                baseResult = new BaseResult();
            }
            baseResult.setMsg("网络环境不佳~");
        } else if (e instanceof ClassCastException) {
            // Here and in the final branch, the message is set only on a fresh result. A result
            // stored by onNext therefore keeps its server message until the code checks below.
            if (baseResult == null) {
                baseResult = new BaseResult();
                baseResult.setMsg("数据错误");
            }
        } else if (e instanceof SocketTimeoutException) {
            if (baseResult == null) {
                baseResult = new BaseResult();
            }
            baseResult.setMsg("网络环境不佳~");
        } else {
            if (baseResult == null) {
                baseResult = new BaseResult();
                baseResult.setMsg("数据错误");
            }
        }
        if (baseResult != null) {
            if (baseResult.getCode() == 600) {
                //token不正确 或者 已过期
                LogUtil.d(TAG, "code 600 token 不正确 或者 已过期: " + baseResult.toString());
                baseResult.setMsg("登录失效");
            } else if (baseResult.getCode() == 601) {
                //token与userId 不一致
                LogUtil.d(TAG, "code 601 token 与userId 不一致:" + baseResult.toString());
                baseResult.setMsg("登录失效");
            } else if (baseResult.getCode() == 500) {
                LogUtil.d(TAG, "code 500 " + baseResult.toString());
            } else if (baseResult.getCode() == 501 || baseResult.getCode() == 502 || baseResult.getCode() == 503 || baseResult.getCode() == 504) {
                LogUtil.d(TAG, "code 50? 参数错误 code:" + baseResult.getCode());
                baseResult.setMsg("数据错误");
                LogUtil.d(TAG, baseResult.toString());
            } else if (baseResult.getCode() != 0) {
                LogUtil.d(TAG, "code " + baseResult.getCode() + ":" + baseResult.getCode());
                baseResult.setMsg("网络环境不佳~");
            }
        }
        onError(e, baseResult);
        // In the shown code, onComplete runs only on this error path; the success branch of onNext
        // does not call it.
        onComplete();
    }

    public void onSubscribe(String s) {
    }

    public void onNetSubscribe(String s) {
    }


    /**
     * 请求失败时回调，baseResult 中带有错误码与提示信息
     *
     * @param e
     * @param baseResult
     */
    public abstract void onError(Throwable e, BaseResult baseResult);

    public void onComplete() {
    }

    public void onNext(T t) {
        if (t instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) t;
            if (baseResult.getCode() != 0) {
                this.baseResult = baseResult;
                onError(new IllegalStateException("code!=0"));
            } else {
                onSuccess(t);
            }
        } else {
            onSuccess(t);
        }
    }

    public abstract void onSuccess(T data);

}
