/*
 * Declares two Retrofit suspend POST endpoints that send a SytaRexRequestBean with the same pkg,
 * tk, os and type headers and return a SytaRexResultBean.
 */
package login

import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.data.SytaRexResultBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginApi {

    /**
     * Must be called from a coroutine; Retrofit throws rather than returning a body when the reply
     * is not successful.
     */
    @POST("/api/v1/user/login")
    suspend fun login(
        @Header("pkg") pkg: String,
        @Header("tk") tk: String,
        @Header("os") os: String,
        @Header("type") type: Int,
        @Body body: SytaRexRequestBean,
    ): SytaRexResultBean

    @POST("/api/v1/user/send/login/sms")
    suspend fun sendLoginSms(
        @Header("pkg") pkg: String,
        @Header("tk") tk: String,
        @Header("os") os: String,
        @Header("type") type: Int,
        @Body body: SytaRexRequestBean,
    ): SytaRexResultBean
}
