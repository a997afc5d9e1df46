package bar.barcode.api;

import bar.barcode.entry.UpdateInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The update server's Retrofit interface, relative to the base URL ActivitySetting gives
 * RetrofitClient (".../Livestock/").
 */
public interface ApiService {

    /**
     * The newest version of the named app, e.g. GET api/App/GetAppUpdateInfo?appName=Decode.
     */
    @GET("api/App/GetAppUpdateInfo")
    Call<UpdateInfoBean> getAppUpdateInfo(@Query("appName") String appName);
}
