/*
 * Process-wide holder of the Application and the server URL, plus a static helper that posts JSON
 * to an action path. init stores both values and passes them to RetrofitHelper. requestData builds
 * a Retrofit for the given URL and result type, sends the call asynchronously, and routes the
 * typed body or any error to the DefaultSubscriber.
 */
package com.bridetra.dknet;

import android.app.Application;
import android.content.Context;

import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetManager {

    public static final boolean NET_FROM_RAP = true;
    public static final boolean ISDEBUG = false;
    private static NetManager mInstance;
    private String serverURL;
    private Application mAppInstance;

    /**
     * The instance is created on the first call, and every later call returns the same one.
     */
    public static NetManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetManager();
        }
        return mInstance;
    }

    private NetManager() {
    }

    public void init(Application application,String sURL) {
        setAppInstance(application);
        setServerURL(sURL);
        RetrofitHelper.init(application,sURL);
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public String getServerURL() {
        return serverURL;
    }

    public Application getAppInstance() {
        return mAppInstance;
    }

    public void setAppInstance(Application mAppInstance) {
        this.mAppInstance = mAppInstance;
    }

    /**
     * Returns null until init or setAppInstance has stored an Application.
     */
    public Context getApplicationContext() {
        if (null != mAppInstance) {
            return mAppInstance.getApplicationContext();
        }
        return null;
    }

    /**
     * This helper does not read the singleton's serverURL. Every call builds a new Retrofit and
     * OkHttp client for the URL and result class it is given.
     */
    public static <T extends BaseResult> void requestData(String serverURL,String action, String json, final DefaultSubscriber<T> subscriber, String bearerToken, final Class<T> resultClass) {
        Retrofit retrofit = RetrofitHelper.getRetrofit(serverURL,resultClass);
        GameService mGameService = retrofit.create(GameService.class);
        Call<BaseResult> call = mGameService.requestPostDataByAction(json, action, bearerToken);

        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
            	if (null != response && response.body() != null) {
            		 // When the body is not of resultClass, it is still stored on
            		 // subscriber.baseResult. The ClassCastException is then thrown from
            		 // onResponse instead of going to onError, and its message names both classes
            		 // and the body's text.
            		 if (!resultClass.isInstance(response.body())) {
            			 subscriber.baseResult = response.body();
                		 throw new ClassCastException(response.body().getClass().getName() + "->" + resultClass.getName() + " " + response.body().toString());
                	 }
                    // An exception thrown by onSuccess is passed to onFailure, so the same
                    // subscriber receives it through onError.
                    try {
                        subscriber.onSuccess((T)response.body());
                    } catch (Exception e) {
                        onFailure(call, e);
                    }
                } else {
                    // A missing response or body reaches onError as an IllegalStateException.
                    onFailure(call, new IllegalStateException("baseResult = null"));
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Retrofit also calls this directly for transport failures such as a timeout or no
                // connection.
                subscriber.onError(t);
            }
        });
    }
}
