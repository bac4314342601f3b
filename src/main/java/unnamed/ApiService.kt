/*
 * Declares Retrofit endpoints as RxJava Observables, with paths relative to the client's base URL.
 */
package unnamed

import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.ScannerChipInfoBean
import com.mirolor.query.bean.VersionInfoBean

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    @GET("app/banners")
    fun getBannerList(): Observable<MainBannerBean>

    @GET("app/lastVersion")
    fun getAppVersionAPK(@QueryMap map: HashMap<String, String>): Observable<VersionInfoBean>

    @GET("app/orcFields")
    fun getOrcFields(@QueryMap map: HashMap<String, String>): Observable<OrcFieldsbean>

    /**
     * The body is sent as built by the caller, and these fixed headers declare it to be JSON.
     */
    @POST("app/scannerChip")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun postScannerChip(@Body jsonBean: RequestBody): Observable<ScannerChipInfoBean>

}
